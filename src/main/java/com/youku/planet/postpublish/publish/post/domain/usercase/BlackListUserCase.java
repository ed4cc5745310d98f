/*
 * A thin use case that passes adding users to, and removing them from, a fandom's blacklist to
 * BlackListRepository unchanged. It adds no checks, batching or state, so the repository decides
 * what an empty user list does.
 */
package com.youku.planet.postpublish.publish.post.domain.usercase;

import com.youku.planet.postpublish.publish.managment.data.BlackListRepository;

import java.util.List;

import rx.Observable;

/**
 * Puts fans on a fandom's blacklist or takes them off.
 */
public class BlackListUserCase {
    private final BlackListRepository mRepository;

    public BlackListUserCase(BlackListRepository repository) {
        mRepository = repository;
    }

    public Observable<Boolean> addBlack(long fandomId, List<Long> userIds) {
        return mRepository.addBlack(fandomId, userIds);
    }

    public Observable<Boolean> removeBlack(long fandomId, List<Long> userIds) {
        return mRepository.removeBlack(fandomId, userIds);
    }
}
