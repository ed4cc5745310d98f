/*
 * Likes the event through its post id, sent as a one-entry mId map under the star arrival praise
 * name.
 */
package com.youku.planet.api.community.definition.praiseservice;

import com.ali.music.api.core.net.MtopBaseApi;

/**
 * Likes a star's arrival event.
 */
public class PraiseStarArrivalApi extends MtopBaseApi<Boolean> {
    public PraiseStarArrivalApi(long postId) {
        super("mtop.planet.praise.starArrival", "1.0", java.util.Collections.singletonMap("mId", postId));
    }
}
