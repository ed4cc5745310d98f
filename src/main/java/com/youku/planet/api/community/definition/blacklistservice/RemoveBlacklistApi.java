/*
 * Mirror of AddBlacklistApi with the remove API name; it takes the same FandomUsersRO request,
 * version 1.0, and a Boolean result type.
 */
package com.youku.planet.api.community.definition.blacklistservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.FandomUsersRO;

/**
 * Takes users off a fandom's blacklist; false when none was on it.
 */
public final class RemoveBlacklistApi extends MtopBaseApi<Boolean> {
    public RemoveBlacklistApi(FandomUsersRO request) {
        super("mtop.planet.blacklist.remove", "1.0", request);
    }
}
