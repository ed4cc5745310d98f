/*
 * Sends a TopicCreateRO to the topic create API at version 1.0 and types the result as Long.
 */
package com.youku.planet.api.community.definition.topicservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.TopicCreateRO;

/**
 * Creates a topic in a planet; answers the new topic's id.
 */
public final class CreateTopicApi extends MtopBaseApi<Long> {
    public CreateTopicApi(TopicCreateRO request) {
        super("mtop.planet.topic.create", "1.0", request);
    }
}
