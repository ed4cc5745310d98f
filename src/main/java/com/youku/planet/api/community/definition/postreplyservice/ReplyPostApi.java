/*
 * Sends a PostReplyRO to the reply create API at version 1.0; the returned Long can be passed on
 * to GetReplyDetailApi.
 */
package com.youku.planet.api.community.definition.postreplyservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.PostReplyRO;

/**
 * Replies to a post; answers the new reply's id.
 */
public class ReplyPostApi extends MtopBaseApi<Long> {
    public ReplyPostApi(PostReplyRO ro) {
        super("mtop.planet.reply.create", "1.0", ro);
    }
}
