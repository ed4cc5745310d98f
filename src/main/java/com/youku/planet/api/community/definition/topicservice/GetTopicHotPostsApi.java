/*
 * Sends a TopicRO to the hot topic posts API; its PostListPO result matches GetTopicPostsApi,
 * which differs only in its API name and ordering.
 */
package com.youku.planet.api.community.definition.topicservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.PostListPO;
import com.youku.planet.api.community.data.TopicRO;

/**
 * A page of a topic's hot posts, the most liked and replied first.
 */
public final class GetTopicHotPostsApi extends MtopBaseApi<PostListPO> {
    public GetTopicHotPostsApi(TopicRO request) {
        super("mtop.planet.topic.post.hot", "1.0", request);
    }
}
