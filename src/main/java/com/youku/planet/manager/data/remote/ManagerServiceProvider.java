/*
 * Wraps the community manager-service APIs for one fandom: listing and reading manager
 * applications, reviewing them, listing manager groups, and recalling or retiring managers. Each
 * method fills a request object and returns the API's Observable, with no caching or state between
 * calls. pageOf is public and static because ShutupGateway and BlacklistGateway build their paged
 * requests with it too. The single instance is reached through getInstance.
 */
package com.youku.planet.manager.data.remote;

import com.youku.planet.api.community.data.ApplyDetailPO;
import com.youku.planet.api.community.data.ApplyListPO;
import com.youku.planet.api.community.data.ApplyReviewRO;
import com.youku.planet.api.community.data.FandomPageRO;
import com.youku.planet.api.community.data.ManagerGroupListPO;
import com.youku.planet.api.community.data.ManagerGroupRO;
import com.youku.planet.api.community.definition.managerservice.GetApplyDetailApi;
import com.youku.planet.api.community.definition.managerservice.GetApplyListApi;
import com.youku.planet.api.community.definition.managerservice.GetManagerGroupsApi;
import com.youku.planet.api.community.definition.managerservice.RecallManagerApi;
import com.youku.planet.api.community.definition.managerservice.RetireManagerApi;
import com.youku.planet.api.community.definition.managerservice.ReviewApplyApi;
import com.youku.planet.api.model.data.RequestPagingPO;

import rx.Observable;

/**
 * Manager groups and manager applications of a fandom, through the community APIs.
 */
public final class ManagerServiceProvider {
    /**
     * The only instance; the private constructor below keeps any other from being made.
     */
    private static final ManagerServiceProvider INSTANCE = new ManagerServiceProvider();

    private ManagerServiceProvider() {
    }

    public static ManagerServiceProvider getInstance() {
        return INSTANCE;
    }

    /** The request for one page (from 1) of a fandom's list. */
    public static FandomPageRO pageOf(long fandomId, int page, int pageSize) {
        FandomPageRO ro = new FandomPageRO();
        ro.mFandomId = fandomId;
        ro.mPage = new RequestPagingPO();
        ro.mPage.mPage = page;
        ro.mPage.mPageSize = pageSize;
        return ro;
    }

    /**
     * Builds the request shared by the three manager-group calls; callers pass 0 for ids a call
     * does not use, as getManagerGroupList does for both groupId and userId.
     */
    private static ManagerGroupRO group(long fandomId, long groupId, long userId) {
        ManagerGroupRO ro = new ManagerGroupRO();
        ro.mFandomId = fandomId;
        ro.mManagerGroupId = groupId;
        ro.mUserId = userId;
        return ro;
    }

    /**
     * Applications are fetched 20 per page, through the same paging request as the blacklist and
     * muted lists.
     */
    public Observable<ApplyListPO> getApplyList(long fandomId, int page) {
        return new GetApplyListApi(pageOf(fandomId, page, 20)).toObservable();
    }

    public Observable<ApplyDetailPO> getApplyDetail(long applyId, long fandomId) {
        ApplyReviewRO ro = new ApplyReviewRO();
        ro.mApplyId = applyId;
        ro.mFandomId = fandomId;
        return new GetApplyDetailApi(ro).toObservable();
    }

    /**
     * The same request type serves the detail lookup and the review; here pass, managerGroupId,
     * adviceType and advice are filled as well, while getApplyDetail fills only the application
     * and fandom ids.
     */
    public Observable<Boolean> review(boolean pass, long applyId, long fandomId, long managerGroupId, int adviceType,
                                      String advice) {
        ApplyReviewRO ro = new ApplyReviewRO();
        ro.mPass = pass;
        ro.mApplyId = applyId;
        ro.mFandomId = fandomId;
        ro.mManagerGroupId = managerGroupId;
        ro.mAdviceType = adviceType;
        ro.mAdvice = advice;
        return new ReviewApplyApi(ro).toObservable();
    }

    public Observable<ManagerGroupListPO> getManagerGroupList(long fandomId) {
        return new GetManagerGroupsApi(group(fandomId, 0, 0)).toObservable();
    }

    public Observable<Boolean> recallMember(long fandomId, long managerGroupId, long userId) {
        return new RecallManagerApi(group(fandomId, managerGroupId, userId)).toObservable();
    }

    /**
     * userId is sent as 0; only the fandom and the group are filled for retiring.
     */
    public Observable<Boolean> retireManager(long fandomId, long managerGroupId) {
        return new RetireManagerApi(group(fandomId, managerGroupId, 0)).toObservable();
    }
}
