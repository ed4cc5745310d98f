/*
 * Keyed only by fandom id, sent as a one-entry mId map; the user appears nowhere in the request,
 * and the result is FandomFansDetailPO.
 */
package com.youku.planet.api.community.definition.fandomfansservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.FandomFansDetailPO;

/**
 * The signed-in user's detail in a fandom.
 */
public class GetFandomFansApi extends MtopBaseApi<FandomFansDetailPO> {
    public GetFandomFansApi(long fandomId) {
        super("mtop.planet.fans.detail", "1.0", java.util.Collections.singletonMap("mId", fandomId));
    }
}
