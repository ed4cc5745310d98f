/*
 * Takes no arguments and passes null as the request; the tags come back typed as PostTagsPO.
 */
package com.youku.planet.api.community.definition.tagservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.PostTagsPO;

/**
 * The tags a post may carry.
 */
public final class GetPostTagsApi extends MtopBaseApi<PostTagsPO> {
    public GetPostTagsApi() {
        super("mtop.planet.post.tags", "1.0", null);
    }
}
