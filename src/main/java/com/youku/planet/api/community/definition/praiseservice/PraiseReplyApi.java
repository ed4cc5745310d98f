/*
 * Works like PraisePostApi but for replies: the reply id goes into a one-entry mId map.
 */
package com.youku.planet.api.community.definition.praiseservice;

import com.ali.music.api.core.net.MtopBaseApi;

/**
 * Likes a reply.
 */
public class PraiseReplyApi extends MtopBaseApi<Boolean> {
    public PraiseReplyApi(long replyId) {
        super("mtop.planet.praise.reply", "1.0", java.util.Collections.singletonMap("mId", replyId));
    }
}
