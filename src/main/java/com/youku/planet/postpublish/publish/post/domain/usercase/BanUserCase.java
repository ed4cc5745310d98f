package com.youku.planet.postpublish.publish.post.domain.usercase;

import com.youku.planet.postpublish.publish.managment.data.BanRepository;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Mutes fans (for a number of days) or lifts their mutes, off the main thread.
 */
public class BanUserCase {
    private final BanRepository mRepository;

    public BanUserCase(BanRepository repository) {
        mRepository = repository;
    }

    public Observable<Boolean> ban(long fandomId, List<Long> userIds, long days) {
        return mRepository.ban(fandomId, userIds, days).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Boolean> unban(long fandomId, List<Long> userIds) {
        return mRepository.unban(fandomId, userIds).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
