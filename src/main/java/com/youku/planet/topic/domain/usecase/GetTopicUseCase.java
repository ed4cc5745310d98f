/*
 * Holds no state, and its constructor does not keep the repository it receives.
 */
package com.youku.planet.topic.domain.usecase;

import com.youku.planet.topic.data.repository.TopicRepositoryImpl;

/**
 * Reads a fandom's topics; the presenter asks TopicRepositoryImpl itself.
 */
public class GetTopicUseCase {
    public GetTopicUseCase(TopicRepositoryImpl repository) {
    }
}
