/*
 * Exposes a lazily created single repository whose one operation asks the backend to follow a list
 * of fandoms. followFandom returns a cold Observable, so nothing is sent until subscription. Each
 * subscription then builds a fresh request from the given ids and hands it, with the subscriber,
 * to ApiCaller, which delivers the Boolean result or an error.
 */
package com.youku.planet.postpublish.publish.post.data.repository;

import com.youku.planet.api.community.data.FollowFandomRO;
import com.youku.planet.api.community.definition.fandomfansservice.FollowFandomsApi;
import com.youku.planet.postpublish.publish.base.ApiCaller;
import com.youku.planet.postpublish.publish.post.domain.repository.IFandomRepository;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public final class FandomRepositoryImpl implements IFandomRepository {

    /**
     * An empty array used as the monitor for the locked second check in getInstance.
     */
    private static final Object[] LOCK = new Object[0];

    private static FandomRepositoryImpl instance;

    private FandomRepositoryImpl() {
    }

    public static IFandomRepository getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new FandomRepositoryImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public final Observable<Boolean> followFandom(final List<Long> fandomIds) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public final void call(Subscriber subscriber) {
                FollowFandomRO ro = new FollowFandomRO();
                ro.mFandomIds = fandomIds;
                ApiCaller.request(new FollowFandomsApi(ro), subscriber);
            }
        });
    }

}
