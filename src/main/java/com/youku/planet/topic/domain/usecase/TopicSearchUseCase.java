/*
 * Holds no state, and its constructor does not keep the api given.
 */
package com.youku.planet.topic.domain.usecase;

import com.youku.planet.topic.data.source.TopicDataApi;

/**
 * Reads the topics found by a keyword; the presenter asks TopicDataApi itself.
 */
public class TopicSearchUseCase {
    public TopicSearchUseCase(TopicDataApi api) {
    }
}
