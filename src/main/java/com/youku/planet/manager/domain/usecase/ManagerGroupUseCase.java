/*
 * Forwards manager-group calls to ManagerServiceProvider: listing a fandom's groups, recalling one
 * user from a group, and retiring from a group. Retiring names no user; the provider sends user id
 * 0 for it.
 */
package com.youku.planet.manager.domain.usecase;

import com.youku.planet.api.community.data.ManagerGroupListPO;
import com.youku.planet.manager.data.remote.ManagerServiceProvider;

import rx.Observable;

public final class ManagerGroupUseCase {
    private final ManagerServiceProvider provider;

    public ManagerGroupUseCase(ManagerServiceProvider provider) {
        this.provider = provider;
    }

    public Observable<ManagerGroupListPO> getManagerGroupList(long fandomId) {
        return provider.getManagerGroupList(fandomId);
    }

    public Observable<Boolean> recallMember(long fandomId, long managerGroupId, long userId) {
        return provider.recallMember(fandomId, managerGroupId, userId);
    }

    public Observable<Boolean> retireManager(long fandomId, long managerGroupId) {
        return provider.retireManager(fandomId, managerGroupId);
    }
}
