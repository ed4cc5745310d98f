/*
 * Unlike CancelShutupApi it takes a ShutupRO, not a FandomUsersRO, and sends it to the shutup add
 * API with a Boolean result.
 */
package com.youku.planet.api.community.definition.shutupservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.ShutupRO;

/**
 * Mutes fans of a fandom for some days (managers only; managers cannot be muted).
 */
public final class ShutupUsersApi extends MtopBaseApi<Boolean> {
    public ShutupUsersApi(ShutupRO request) {
        super("mtop.planet.shutup.add", "1.0", request);
    }
}
