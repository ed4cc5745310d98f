/*
 * Forwards blacklist reads and edits to BlacklistGateway unchanged; the page size is chosen by the
 * caller, unlike the fixed 20 of the application list, and no checks or caching are added.
 */
package com.youku.planet.manager.domain.usecase;

import com.youku.planet.api.community.data.UserPageListPO;
import com.youku.planet.manager.data.repository.BlacklistGateway;

import java.util.List;

import rx.Observable;

public final class BlacklistUseCase {
    private final BlacklistGateway gateway;

    public BlacklistUseCase(BlacklistGateway gateway) {
        this.gateway = gateway;
    }

    public Observable<UserPageListPO> getBlacklist(long fandomId, int page, int pageSize) {
        return gateway.getBlacklist(fandomId, page, pageSize);
    }

    public Observable<Boolean> add(long fandomId, List<Long> userIds) {
        return gateway.add(fandomId, userIds);
    }

    public Observable<Boolean> removeUsers(long fandomId, List<Long> userIds) {
        return gateway.removeUsers(fandomId, userIds);
    }
}
