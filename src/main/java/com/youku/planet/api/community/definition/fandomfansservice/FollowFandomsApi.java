/*
 * Unlike FollowFandomGroupApi, which takes a single id, this sends a FollowFandomRO and expects
 * only a Boolean from the follow API.
 */
package com.youku.planet.api.community.definition.fandomfansservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.FollowFandomRO;

/**
 * Joins the signed-in user to the given fandoms as a fan.
 */
public final class FollowFandomsApi extends MtopBaseApi<Boolean> {
    public FollowFandomsApi(FollowFandomRO request) {
        super("mtop.planet.fandom.follow", "1.0", request);
    }
}
