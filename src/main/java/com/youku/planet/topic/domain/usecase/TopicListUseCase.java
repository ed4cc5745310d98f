/*
 * Holds no state, and its constructor does not keep the api given.
 */
package com.youku.planet.topic.domain.usecase;

import com.youku.planet.topic.data.source.TopicDataApi;

/**
 * Reads the topics related to a topic; the presenter asks TopicDataApi itself.
 */
public class TopicListUseCase {
    public TopicListUseCase(TopicDataApi api) {
    }
}
