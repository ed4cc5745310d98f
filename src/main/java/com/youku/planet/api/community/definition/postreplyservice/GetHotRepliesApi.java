/*
 * Takes the post id alone as a one-entry mId map, so no paging is sent; its PostRepliesPO result
 * type matches GetRepliesApi.
 */
package com.youku.planet.api.community.definition.postreplyservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.PostRepliesPO;

/**
 * The most liked replies of a post.
 */
public class GetHotRepliesApi extends MtopBaseApi<PostRepliesPO> {
    public GetHotRepliesApi(long postId) {
        super("mtop.planet.reply.hot", "1.0", java.util.Collections.singletonMap("mId", postId));
    }
}
