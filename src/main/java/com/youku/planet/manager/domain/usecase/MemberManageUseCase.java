/*
 * Forwards member searches to FandomMemberGateway; type and keyword filter the list, and the
 * gateway fixes pages at 20 members.
 */
package com.youku.planet.manager.domain.usecase;

import com.youku.planet.api.community.data.FandomMembersPO;
import com.youku.planet.manager.data.remote.FandomMemberGateway;

import rx.Observable;

public final class MemberManageUseCase {
    private final FandomMemberGateway gateway;

    public MemberManageUseCase(FandomMemberGateway gateway) {
        this.gateway = gateway;
    }

    public Observable<FandomMembersPO> getMembers(long fandomId, int type, String keyword, int page) {
        return gateway.getMembers(fandomId, type, keyword, page);
    }
}
