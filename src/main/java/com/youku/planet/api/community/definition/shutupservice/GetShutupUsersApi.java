/*
 * Sends a FandomPageRO to the shutup list API at version 1.0; pages come back as
 * ShutupUserPageListPO, not the blacklist's UserPageListPO.
 */
package com.youku.planet.api.community.definition.shutupservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.FandomPageRO;
import com.youku.planet.api.community.data.ShutupUserPageListPO;

/**
 * A page of a fandom's muted users (managers only).
 */
public final class GetShutupUsersApi extends MtopBaseApi<ShutupUserPageListPO> {
    public GetShutupUsersApi(FandomPageRO request) {
        super("mtop.planet.shutup.list", "1.0", request);
    }
}
