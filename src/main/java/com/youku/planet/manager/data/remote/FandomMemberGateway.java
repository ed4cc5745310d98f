/*
 * Fetches one page of a fandom's members, filtered by type and keyword, and always asks for 20
 * members per page; the page number and type go to the server unchanged.
 */
package com.youku.planet.manager.data.remote;

import com.youku.planet.api.community.data.FandomMembersPO;
import com.youku.planet.api.community.data.FandomMembersRO;
import com.youku.planet.api.community.definition.fandomfansservice.GetFandomMembersApi;
import com.youku.planet.api.model.data.RequestPagingPO;

import rx.Observable;

/**
 * A fandom's members, 20 a page.
 */
public final class FandomMemberGateway {

    public Observable<FandomMembersPO> getMembers(long fandomId, int type, String keyword, int page) {
        FandomMembersRO ro = new FandomMembersRO();
        ro.mFandomId = fandomId;
        ro.mType = type;
        ro.mKeyword = keyword;
        ro.mPage = new RequestPagingPO();
        ro.mPage.mPage = page;
        // The page size is fixed here, so callers can choose the page but not its size.
        ro.mPage.mPageSize = 20;
        return new GetFandomMembersApi(ro).toObservable();
    }
}
