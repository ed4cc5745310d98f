/*
 * Sends a TopicRO to the new topic posts API at version 1.0; the cursor for each next page has to
 * travel in that request.
 */
package com.youku.planet.api.community.definition.topicservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.PostListPO;
import com.youku.planet.api.community.data.TopicRO;

/**
 * A topic's posts older than the cursor, newest first.
 */
public final class GetTopicPostsApi extends MtopBaseApi<PostListPO> {
    public GetTopicPostsApi(TopicRO request) {
        super("mtop.planet.topic.post.new", "1.0", request);
    }
}
