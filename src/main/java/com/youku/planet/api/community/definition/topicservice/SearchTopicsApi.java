/*
 * Sends a TopicRO, which has to carry the keyword, to the topic search API; matches come back as a
 * PostTopicsPO page.
 */
package com.youku.planet.api.community.definition.topicservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.PostTopicsPO;
import com.youku.planet.api.community.data.TopicRO;

/**
 * A page of the topics whose name holds the keyword.
 */
public final class SearchTopicsApi extends MtopBaseApi<PostTopicsPO> {
    public SearchTopicsApi(TopicRO request) {
        super("mtop.planet.topic.search", "1.0", request);
    }
}
