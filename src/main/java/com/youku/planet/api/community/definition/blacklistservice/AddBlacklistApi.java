/*
 * Request definition whose result type is Boolean; the constructor hands the blacklist add API
 * name, version 1.0 and the users request to MtopBaseApi.
 */
package com.youku.planet.api.community.definition.blacklistservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.FandomUsersRO;

/**
 * Puts users on a fandom's blacklist (managers only; not managers).
 */
public final class AddBlacklistApi extends MtopBaseApi<Boolean> {
    public AddBlacklistApi(FandomUsersRO request) {
        super("mtop.planet.blacklist.add", "1.0", request);
    }
}
