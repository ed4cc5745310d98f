/*
 * One of several calls built on TopicRO; this one goes to the topic related API at version 1.0 and
 * answers with a PostTopicsPO page.
 */
package com.youku.planet.api.community.definition.topicservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.PostTopicsPO;
import com.youku.planet.api.community.data.TopicRO;

/**
 * A page of the topics related to a topic.
 */
public final class GetRelatedTopicsApi extends MtopBaseApi<PostTopicsPO> {
    public GetRelatedTopicsApi(TopicRO request) {
        super("mtop.planet.topic.related", "1.0", request);
    }
}
