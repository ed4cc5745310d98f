/*
 * Uses FandomTopicsRO rather than TopicRO, sent to the fandom topic API at version 1.0; the result
 * shares PostTopicsPO with the topic search and related calls.
 */
package com.youku.planet.api.community.definition.topicservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.FandomTopicsRO;
import com.youku.planet.api.community.data.PostTopicsPO;

/**
 * A page of a fandom's topics, newest first.
 */
public final class ListFandomTopicsApi extends MtopBaseApi<PostTopicsPO> {
    public ListFandomTopicsApi(FandomTopicsRO request) {
        super("mtop.planet.topic.fandom", "1.0", request);
    }
}
