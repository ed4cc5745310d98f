/*
 * Passes a follow-group request straight to the GuardianRepository given at construction and
 * returns its observable unchanged. Handling the result and any error is left to the subscriber.
 */
package com.youku.planet.guardian.domain.usecase;

import com.youku.planet.api.community.data.FollowFandomGroupResultPO;
import com.youku.planet.guardian.data.repository.GuardianRepository;

import rx.Observable;

/**
 * Joins the signed-in user to a fandom; joining twice is refused with
 * FAIL_BIZ_FANDOM_GROUP_REPEAT_FOLLOW.
 */
public class FollowGroupUseCase {
    private final GuardianRepository mRepository;

    public FollowGroupUseCase(GuardianRepository repository) {
        mRepository = repository;
    }

    public Observable<FollowFandomGroupResultPO> followGroup(long fandomId) {
        return mRepository.followGroup(fandomId);
    }
}
