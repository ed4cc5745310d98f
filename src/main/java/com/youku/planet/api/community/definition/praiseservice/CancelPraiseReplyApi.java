/*
 * Undoes PraiseReplyApi, sending the reply id as a one-entry mId map under the cancel name.
 */
package com.youku.planet.api.community.definition.praiseservice;

import com.ali.music.api.core.net.MtopBaseApi;

/**
 * Takes back the like of a reply.
 */
public class CancelPraiseReplyApi extends MtopBaseApi<Boolean> {
    public CancelPraiseReplyApi(long replyId) {
        super("mtop.planet.praise.reply.cancel", "1.0", java.util.Collections.singletonMap("mId", replyId));
    }
}
