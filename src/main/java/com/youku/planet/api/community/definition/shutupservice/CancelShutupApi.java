/*
 * Takes the same FandomUsersRO as the blacklist calls and sends it under the shutup cancel name at
 * version 1.0, with a Boolean result.
 */
package com.youku.planet.api.community.definition.shutupservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.FandomUsersRO;

/**
 * Lifts mutes; false when none of the users was muted.
 */
public final class CancelShutupApi extends MtopBaseApi<Boolean> {
    public CancelShutupApi(FandomUsersRO request) {
        super("mtop.planet.shutup.cancel", "1.0", request);
    }
}
