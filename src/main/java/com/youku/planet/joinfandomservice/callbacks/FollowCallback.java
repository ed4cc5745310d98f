/*
 * Reports a follow request's result with the fandom id, or the API name and the error message.
 */
package com.youku.planet.joinfandomservice.callbacks;

/**
 * The answer to one follow request.
 */
public interface FollowCallback {
    void onFollowSuccess(long fandomId, boolean followed);

    void onFollowError(String api, String message);
}
