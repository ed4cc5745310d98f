/*
 * Sends a PostModifyRO to the post modify API at version 1.0; unlike CreatePostApi it answers only
 * a Boolean.
 */
package com.youku.planet.api.community.definition.postservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.PostModifyRO;

/**
 * Saves a published post edited again.
 */
public final class ModifyPostApi extends MtopBaseApi<Boolean> {
    public ModifyPostApi(PostModifyRO request) {
        super("mtop.planet.post.modify", "1.0", request);
    }
}
