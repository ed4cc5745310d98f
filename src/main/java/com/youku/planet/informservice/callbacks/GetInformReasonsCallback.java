/*
 * Receives the outcome of InformService.getInformReasons: the parsed reasons, or an error code
 * (empty for non-server errors) with a message.
 */
package com.youku.planet.informservice.callbacks;

import com.youku.planet.informservice.InformReason;

import java.util.List;

/**
 * Gets the report reasons, or why they could not be had.
 */
public interface GetInformReasonsCallback {
    void onResponse(List<InformReason> reasons);

    void onGetError(String errorCode, String errorMsg);
}
