/*
 * Lists, mutes and unmutes users of a fandom. The list reuses ManagerServiceProvider.pageOf with
 * the caller's page size; muting and unmuting take a whole list of user ids in one request, and
 * muting adds a number of days.
 */
package com.youku.planet.manager.data.remote;

import com.youku.planet.api.community.data.FandomUsersRO;
import com.youku.planet.api.community.data.ShutupRO;
import com.youku.planet.api.community.data.ShutupUserPageListPO;
import com.youku.planet.api.community.definition.shutupservice.CancelShutupApi;
import com.youku.planet.api.community.definition.shutupservice.GetShutupUsersApi;
import com.youku.planet.api.community.definition.shutupservice.ShutupUsersApi;

import java.util.List;

import rx.Observable;

/**
 * A fandom's muted users.
 */
public final class ShutupGateway {

    public Observable<ShutupUserPageListPO> getShutupUsers(long fandomId, int page, int pageSize) {
        return new GetShutupUsersApi(ManagerServiceProvider.pageOf(fandomId, page, pageSize)).toObservable();
    }

    /**
     * Unmuting carries no duration, so it uses the plain fandom-plus-users request.
     */
    public Observable<Boolean> cancelShutup(long fandomId, List<Long> userIds) {
        FandomUsersRO ro = new FandomUsersRO();
        ro.mFandomId = fandomId;
        ro.mUserIds = userIds;
        return new CancelShutupApi(ro).toObservable();
    }

    /**
     * One request mutes every id in userIds for the same number of days; days is passed through
     * without a range check.
     */
    public Observable<Boolean> shutup(long fandomId, List<Long> userIds, int days) {
        ShutupRO ro = new ShutupRO();
        ro.mFandomId = fandomId;
        ro.mUserIds = userIds;
        ro.mDays = days;
        return new ShutupUsersApi(ro).toObservable();
    }
}
