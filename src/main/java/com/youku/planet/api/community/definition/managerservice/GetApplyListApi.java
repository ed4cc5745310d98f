/*
 * Sends a FandomPageRO to the apply list API at version 1.0; each call yields one ApplyListPO page
 * of applications.
 */
package com.youku.planet.api.community.definition.managerservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.ApplyListPO;
import com.youku.planet.api.community.data.FandomPageRO;

/**
 * A page of a fandom's pending manager applications (the master only).
 */
public final class GetApplyListApi extends MtopBaseApi<ApplyListPO> {
    public GetApplyListApi(FandomPageRO request) {
        super("mtop.planet.apply.list", "1.0", request);
    }
}
