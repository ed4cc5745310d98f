/*
 * Forwards muted-user listing, muting and unmuting to ShutupGateway. Muting and unmuting act on a
 * whole list of user ids in one request, and the page size of the list is left to the caller.
 */
package com.youku.planet.manager.domain.usecase;

import com.youku.planet.api.community.data.ShutupUserPageListPO;
import com.youku.planet.manager.data.remote.ShutupGateway;

import java.util.List;

import rx.Observable;

public final class ShutupUseCase {
    private final ShutupGateway gateway;

    public ShutupUseCase(ShutupGateway gateway) {
        this.gateway = gateway;
    }

    public Observable<ShutupUserPageListPO> getShutupUsers(long fandomId, int page, int pageSize) {
        return gateway.getShutupUsers(fandomId, page, pageSize);
    }

    public Observable<Boolean> cancelShutup(long fandomId, List<Long> userIds) {
        return gateway.cancelShutup(fandomId, userIds);
    }

    /** Mutes the users for the chosen number of days. */
    public Observable<Boolean> shutup(long fandomId, List<Long> userIds, int days) {
        return gateway.shutup(fandomId, userIds, days);
    }
}
