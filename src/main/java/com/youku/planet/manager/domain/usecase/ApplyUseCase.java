/*
 * Passes manager-application calls straight to ManagerServiceProvider: the paged list at 20 per
 * page, one application's detail, and the review that approves or rejects it for a manager group
 * with advice. It keeps no state besides the provider.
 */
package com.youku.planet.manager.domain.usecase;

import com.youku.planet.api.community.data.ApplyDetailPO;
import com.youku.planet.api.community.data.ApplyListPO;
import com.youku.planet.manager.data.remote.ManagerServiceProvider;

import rx.Observable;

public final class ApplyUseCase {
    private final ManagerServiceProvider provider;

    public ApplyUseCase(ManagerServiceProvider provider) {
        this.provider = provider;
    }

    public Observable<ApplyListPO> getApplyList(long fandomId, int page) {
        return provider.getApplyList(fandomId, page);
    }

    public Observable<ApplyDetailPO> getDetail(long applyId, long fandomId) {
        return provider.getApplyDetail(applyId, fandomId);
    }

    public Observable<Boolean> review(boolean pass, long applyId, long fandomId, long managerGroupId, int adviceType,
                                      String advice) {
        return provider.review(pass, applyId, fandomId, managerGroupId, adviceType, advice);
    }
}
