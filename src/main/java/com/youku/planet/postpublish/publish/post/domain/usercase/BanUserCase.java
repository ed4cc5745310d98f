/*
 * A thin use case that passes mute and unmute calls straight to BanRepository. The days and the
 * user list are forwarded unchecked, so the repository decides what an empty list or zero days
 * does.
 */
package com.youku.planet.postpublish.publish.post.domain.usercase;

import com.youku.planet.postpublish.publish.managment.data.BanRepository;

import java.util.List;

import rx.Observable;

/**
 * Mutes fans (for a number of days) or lifts their mutes.
 */
public class BanUserCase {
    private final BanRepository mRepository;

    public BanUserCase(BanRepository repository) {
        mRepository = repository;
    }

    public Observable<Boolean> ban(long fandomId, List<Long> userIds, long days) {
        return mRepository.ban(fandomId, userIds, days);
    }

    public Observable<Boolean> unban(long fandomId, List<Long> userIds) {
        return mRepository.unban(fandomId, userIds);
    }
}
