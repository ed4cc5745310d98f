/*
 * Builds the detail request for one event; the body is a one-entry map holding the id under mId,
 * and the answer is typed as DetailsPO.
 */
package com.youku.planet.api.communityplay.definition.stararrivalservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.communityplay.data.DetailsPO;

/**
 * The detail of a star's arrival event.
 */
public class GetStarArrivalDetailApi extends MtopBaseApi<DetailsPO> {
    public GetStarArrivalDetailApi(long id) {
        super("mtop.planet.starArrival.detail", "1.0", java.util.Collections.singletonMap("mId", id));
    }
}
