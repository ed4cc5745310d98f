/*
 * Mutes and unmutes fans of a fandom through the shutup gateway, which each repository instance
 * creates for itself.
 */
package com.youku.planet.postpublish.publish.managment.data;

import com.youku.planet.manager.data.remote.ShutupGateway;

import java.util.List;

import rx.Observable;

/**
 * Mutes fans of a fandom and lifts their mutes.
 */
public class BanRepository {
    private final ShutupGateway mGateway = new ShutupGateway();

    public Observable<Boolean> ban(long fandomId, List<Long> userIds, long days) {
        // The day count is narrowed to int before it reaches the gateway.
        return mGateway.shutup(fandomId, userIds, (int) days);
    }

    public Observable<Boolean> unban(long fandomId, List<Long> userIds) {
        return mGateway.cancelShutup(fandomId, userIds);
    }
}
