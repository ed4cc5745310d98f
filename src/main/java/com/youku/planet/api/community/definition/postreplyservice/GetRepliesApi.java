/*
 * Counterpart of GetHotRepliesApi that sends a PostRepliesRO instead of a bare id, to the reply
 * list API, with the same PostRepliesPO result.
 */
package com.youku.planet.api.community.definition.postreplyservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.PostRepliesPO;
import com.youku.planet.api.community.data.PostRepliesRO;

/**
 * A page of a post's replies.
 */
public class GetRepliesApi extends MtopBaseApi<PostRepliesPO> {
    public GetRepliesApi(PostRepliesRO ro) {
        super("mtop.planet.reply.list", "1.0", ro);
    }
}
