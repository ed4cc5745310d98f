/*
 * Holds no state, and its constructor does not keep the api given.
 */
package com.youku.planet.topic.domain.usecase;

import com.youku.planet.topic.data.source.TopicDataApi;

/**
 * Reads a topic's hot posts; the presenter asks TopicDataApi itself.
 */
public class HotPostUseCase {
    public HotPostUseCase(TopicDataApi api) {
    }
}
