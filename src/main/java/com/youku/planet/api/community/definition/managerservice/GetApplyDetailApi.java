/*
 * Shares ApplyReviewRO with ReviewApplyApi; here the request goes to the apply detail API at
 * version 1.0 and the answer is an ApplyDetailPO.
 */
package com.youku.planet.api.community.definition.managerservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.ApplyDetailPO;
import com.youku.planet.api.community.data.ApplyReviewRO;

/**
 * One manager application (the master only).
 */
public final class GetApplyDetailApi extends MtopBaseApi<ApplyDetailPO> {
    public GetApplyDetailApi(ApplyReviewRO request) {
        super("mtop.planet.apply.detail", "1.0", request);
    }
}
