/*
 * Reads and edits a fandom's blacklist. The paged list uses the shared pageOf request from
 * ManagerServiceProvider; adding and removing both send the same fandom-and-users request built by
 * users, differing only in which API receives it.
 */
package com.youku.planet.manager.data.repository;

import com.youku.planet.api.community.data.FandomUsersRO;
import com.youku.planet.api.community.data.UserPageListPO;
import com.youku.planet.api.community.definition.blacklistservice.AddBlacklistApi;
import com.youku.planet.api.community.definition.blacklistservice.GetBlacklistApi;
import com.youku.planet.api.community.definition.blacklistservice.RemoveBlacklistApi;
import com.youku.planet.manager.data.remote.ManagerServiceProvider;

import java.util.List;

import rx.Observable;

/**
 * A fandom's blacklist.
 */
public final class BlacklistGateway {

    public Observable<UserPageListPO> getBlacklist(long fandomId, int page, int pageSize) {
        return new GetBlacklistApi(ManagerServiceProvider.pageOf(fandomId, page, pageSize)).toObservable();
    }

    public Observable<Boolean> add(long fandomId, List<Long> userIds) {
        return new AddBlacklistApi(users(fandomId, userIds)).toObservable();
    }

    public Observable<Boolean> removeUsers(long fandomId, List<Long> userIds) {
        return new RemoveBlacklistApi(users(fandomId, userIds)).toObservable();
    }

    /**
     * Shared by add and removeUsers; the caller's list goes into the request as is, with no check
     * for empty or duplicate ids.
     */
    private static FandomUsersRO users(long fandomId, List<Long> userIds) {
        FandomUsersRO ro = new FandomUsersRO();
        ro.mFandomId = fandomId;
        ro.mUserIds = userIds;
        return ro;
    }
}
