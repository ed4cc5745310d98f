/*
 * Sends an ApplyReviewRO to the apply review API at version 1.0; the Boolean result is the only
 * answer the caller gets.
 */
package com.youku.planet.api.community.definition.managerservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.ApplyReviewRO;

/**
 * Approves or rejects a pending manager application (the master only).
 */
public final class ReviewApplyApi extends MtopBaseApi<Boolean> {
    public ReviewApplyApi(ApplyReviewRO request) {
        super("mtop.planet.apply.review", "1.0", request);
    }
}
