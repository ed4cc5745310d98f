/*
 * Builds the activities request for one event, with a JSON body that holds the event id under mId
 * and the whole paging object under mPage, so the requested page number and size travel nested
 * together.
 */
package com.youku.planet.api.communityplay.definition.stararrivalservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.alibaba.fastjson.JSONObject;
import com.youku.planet.api.community.data.StarActivityListPO;
import com.youku.planet.api.model.data.RequestPagingPO;

/**
 * A page of the star's acts on its arrival event.
 */
public class ListStarActivitiesApi extends MtopBaseApi<StarActivityListPO> {
    public ListStarActivitiesApi(long id, RequestPagingPO paging) {
        super("mtop.planet.starArrival.activities", "1.0", new JSONObject().fluentPut("mId", id).fluentPut("mPage", paging));
    }
}
