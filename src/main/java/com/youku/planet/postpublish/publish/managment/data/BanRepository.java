package com.youku.planet.postpublish.publish.managment.data;

import com.youku.planet.api.community.data.FandomUsersRO;
import com.youku.planet.api.community.data.ShutupRO;
import com.youku.planet.api.community.definition.shutupservice.CancelShutupApi;
import com.youku.planet.api.community.definition.shutupservice.ShutupUsersApi;

import java.util.List;

import rx.Observable;

/**
 * Mutes fans of a fandom and lifts their mutes.
 */
public class BanRepository {

    public Observable<Boolean> ban(long fandomId, List<Long> userIds, long days) {
        ShutupRO ro = new ShutupRO();
        ro.mFandomId = fandomId;
        ro.mUserIds = userIds;
        ro.mDays = (int) days;
        return new ShutupUsersApi(ro).toObservable();
    }

    public Observable<Boolean> unban(long fandomId, List<Long> userIds) {
        FandomUsersRO ro = new FandomUsersRO();
        ro.mFandomId = fandomId;
        ro.mUserIds = userIds;
        return new CancelShutupApi(ro).toObservable();
    }
}
