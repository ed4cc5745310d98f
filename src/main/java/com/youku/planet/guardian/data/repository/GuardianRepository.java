/*
 * Wraps the follow group API: followGroup builds a new FollowFandomGroupApi for the fandom id and
 * returns its observable, with no caching or mapping.
 */
package com.youku.planet.guardian.data.repository;

import com.youku.planet.api.community.data.FollowFandomGroupResultPO;
import com.youku.planet.api.community.definition.fandomfansservice.FollowFandomGroupApi;

import rx.Observable;

/**
 * Fandom membership on the server.
 */
public class GuardianRepository {

    public Observable<FollowFandomGroupResultPO> followGroup(long fandomId) {
        return new FollowFandomGroupApi(fandomId).toObservable();
    }
}
