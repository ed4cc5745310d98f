/*
 * Sends a PostCreateRO to the post create API at version 1.0 and types the answer as
 * PostCreateRetPO; later edits go through ModifyPostApi instead.
 */
package com.youku.planet.api.community.definition.postservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.PostCreateRO;
import com.youku.planet.api.community.data.PostCreateRetPO;

/**
 * Publishes a new mixed or vote post.
 */
public final class CreatePostApi extends MtopBaseApi<PostCreateRetPO> {
    public CreatePostApi(PostCreateRO request) {
        super("mtop.planet.post.create", "1.0", request);
    }
}
