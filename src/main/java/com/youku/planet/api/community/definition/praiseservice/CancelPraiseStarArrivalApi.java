/*
 * Undoes PraiseStarArrivalApi; the argument is named postId and is sent as a one-entry mId map,
 * with a Boolean result.
 */
package com.youku.planet.api.community.definition.praiseservice;

import com.ali.music.api.core.net.MtopBaseApi;

/**
 * Takes back the like of a star's arrival event.
 */
public class CancelPraiseStarArrivalApi extends MtopBaseApi<Boolean> {
    public CancelPraiseStarArrivalApi(long postId) {
        super("mtop.planet.praise.starArrival.cancel", "1.0", java.util.Collections.singletonMap("mId", postId));
    }
}
