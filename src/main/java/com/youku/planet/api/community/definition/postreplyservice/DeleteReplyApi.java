/*
 * Sends only the reply id, boxed into a one-entry mId map, and gets back a Boolean.
 */
package com.youku.planet.api.community.definition.postreplyservice;

import com.ali.music.api.core.net.MtopBaseApi;

/**
 * Deletes a reply.
 */
public class DeleteReplyApi extends MtopBaseApi<Boolean> {
    public DeleteReplyApi(long replyId) {
        super("mtop.planet.reply.delete", "1.0", java.util.Collections.singletonMap("mId", replyId));
    }
}
