/*
 * Adds fans to a fandom's blacklist and removes them, through a blacklist gateway that each
 * repository instance creates for itself.
 */
package com.youku.planet.postpublish.publish.managment.data;

import com.youku.planet.manager.data.repository.BlacklistGateway;

import java.util.List;

import rx.Observable;

/**
 * Puts fans on a fandom's blacklist and takes them off.
 */
public class BlackListRepository {
    private final BlacklistGateway mGateway = new BlacklistGateway();

    public Observable<Boolean> addBlack(long fandomId, List<Long> userIds) {
        // The whole id list goes in one call, so one result covers every user in it.
        return mGateway.add(fandomId, userIds);
    }

    public Observable<Boolean> removeBlack(long fandomId, List<Long> userIds) {
        return mGateway.removeUsers(fandomId, userIds);
    }
}
