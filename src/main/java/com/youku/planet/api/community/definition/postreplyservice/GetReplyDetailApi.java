/*
 * Looks a reply up by id alone, sent as a one-entry mId map, and types the answer as PostReplyPO.
 */
package com.youku.planet.api.community.definition.postreplyservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.PostReplyPO;

/**
 * One reply.
 */
public class GetReplyDetailApi extends MtopBaseApi<PostReplyPO> {
    public GetReplyDetailApi(long replyId) {
        super("mtop.planet.reply.detail", "1.0", java.util.Collections.singletonMap("mId", replyId));
    }
}
