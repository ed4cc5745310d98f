/*
 * Fetches by post id alone, boxed into a one-entry mId map; the result is typed PostPO.
 */
package com.youku.planet.api.community.definition.postservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.PostPO;

/**
 * One post with the viewer's state.
 */
public class GetPostDetailApi extends MtopBaseApi<PostPO> {
    public GetPostDetailApi(long postId) {
        super("mtop.planet.post.detail", "1.0", java.util.Collections.singletonMap("mId", postId));
    }
}
