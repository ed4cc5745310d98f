/*
 * Describes one paged blacklist call: MtopBaseApi gets the list API name, version 1.0 and a
 * FandomPageRO, and the result is typed as UserPageListPO.
 */
package com.youku.planet.api.community.definition.blacklistservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.FandomPageRO;
import com.youku.planet.api.community.data.UserPageListPO;

/**
 * A page of a fandom's blacklist (managers only).
 */
public final class GetBlacklistApi extends MtopBaseApi<UserPageListPO> {
    public GetBlacklistApi(FandomPageRO request) {
        super("mtop.planet.blacklist.list", "1.0", request);
    }
}
