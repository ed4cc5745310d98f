/*
 * Sends the post id as a one-entry mId map to the post praise API and gets a Boolean result.
 */
package com.youku.planet.api.community.definition.praiseservice;

import com.ali.music.api.core.net.MtopBaseApi;

/**
 * Likes a post.
 */
public class PraisePostApi extends MtopBaseApi<Boolean> {
    public PraisePostApi(long postId) {
        super("mtop.planet.praise.post", "1.0", java.util.Collections.singletonMap("mId", postId));
    }
}
