/*
 * Sends a PostReplyFloorRO to the reply floor API; the Long result is a reply id, which can be
 * passed to GetReplyDetailApi.
 */
package com.youku.planet.api.community.definition.postreplyservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.PostReplyFloorRO;

/**
 * The id of the reply at a floor.
 */
public class GetReplyIdByFloorApi extends MtopBaseApi<Long> {
    public GetReplyIdByFloorApi(PostReplyFloorRO ro) {
        super("mtop.planet.reply.floor", "1.0", ro);
    }
}
