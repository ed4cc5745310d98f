/*
 * Hands the caller's FandomMembersRO to the members API at version 1.0; each call yields one page
 * typed as FandomMembersPO.
 */
package com.youku.planet.api.community.definition.fandomfansservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.FandomMembersPO;
import com.youku.planet.api.community.data.FandomMembersRO;

/**
 * A page of a fandom's members.
 */
public final class GetFandomMembersApi extends MtopBaseApi<FandomMembersPO> {
    public GetFandomMembersApi(FandomMembersRO request) {
        super("mtop.planet.fandom.members", "1.0", request);
    }
}
