/*
 * Loads one page at a time of a fandom's members, optionally filtered by a search keyword, and
 * turns each response into list rows for the bound view. The paging base calls loadPage, which
 * builds a fresh use case and subscribes a MembersLoadSubscriber that remembers the keyword its
 * own request used. setKeyword replaces the shared keyword, resets paging and reloads. Subscribers
 * still waiting on an older keyword then find it no longer matches and drop their result. The
 * member type is fixed at construction and decides both how members are mapped and whether the
 * title count is shown.
 */
package com.youku.planet.manager.presentation.presenter;

import com.baseproject.utils.Logger;
import com.youku.planet.api.community.data.FandomMembersPO;
import com.youku.planet.api.model.data.ResponsePagingPO;
import com.youku.planet.common.rx.PlanetSubscriber;
import com.youku.planet.manager.data.remote.FandomMemberGateway;
import com.youku.planet.manager.domain.usecase.MemberManageUseCase;
import com.youku.planet.manager.presentation.mapper.FanMemberMapper;
import com.youku.planet.manager.presentation.model.ValueHolder;
import com.youku.planet.manager.presentation.view.port.IFansCommunityMembersView;
import com.youku.uiframework.paging.BasePagingPresenter;
import com.youku.utils.CollectionUtils;
import com.youku.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class FansCommunityMembersPresenter extends BasePagingPresenter<IFansCommunityMembersView> {
    private final int memberType;
    private final long fandomId;
    private String keyword;

    @Override
    protected final void loadPage(int page, boolean pullToRefresh) {
        Logger.d("member==", System.currentTimeMillis() + "");
        MemberManageUseCase memberManageUseCase = new MemberManageUseCase(new FandomMemberGateway());
        // The keyword is copied into the subscriber when the request is made, so a setKeyword call
        // that happens before the response arrives can be detected.
        execute(memberManageUseCase.getMembers(this.fandomId, this.memberType, this.keyword, page),
                new MembersLoadSubscriber(this.keyword));
    }

    public FansCommunityMembersPresenter(IFansCommunityMembersView bindView, int memberType, long fandomId,
                                         int selectedType) {
        super(bindView);
        this.keyword = "";
        this.memberType = memberType;
        this.fandomId = fandomId;
    }

    public final int getMemberType() {
        return memberType;
    }

    private final class MembersLoadSubscriber extends PlanetSubscriber {
        private String requestKeyword;
        private FansCommunityMembersPresenter presenter;

        // Responses for a keyword that is no longer the current one are ignored.
        private boolean isKeywordCurrent() {
            return this.presenter.keyword.equals(this.requestKeyword);
        }

        MembersLoadSubscriber(String keyword) {
            this.presenter = FansCommunityMembersPresenter.this;
            this.requestKeyword = keyword;
        }

        @Override
        public final void onError(Throwable e) {
            // super.onError runs before the keyword check, so the base handling happens even for a
            // stale request; only the page error report is skipped.
            super.onError(e);
            if (!isKeywordCurrent()) {
                return;
            }
            presenter.onPageError(e);
        }

        @Override
        public final void onNext(Object o) {
            FandomMembersPO data = (FandomMembersPO) o;
            super.onNext(data);
            if (!isKeywordCurrent()) {
                return;
            }
            Logger.d("member==", System.currentTimeMillis() + "");
            List list = FanMemberMapper.toFanMembers(data.mMembers, this.presenter.memberType);
            ResponsePagingPO paging = data.mPaging;
            int count = paging.mCount;

            List entryList = new ArrayList();

            // With no mapped members or a blank keyword, no count row is added; the title count is
            // shown instead, but only for member type 0. With a keyword and results on page 1, a
            // ValueHolder with the total becomes the first row: 37 matches give [ValueHolder(37),
            // member rows]. Later pages get member rows only.
            if (CollectionUtils.isEmpty(list) || StringUtils.isBlank(requestKeyword)) {
                if (this.presenter.memberType == 0) {
                    this.presenter.getView().showTitleCount(count);
                }
            } else if (paging.mPage == 1) {
                entryList.add(new ValueHolder(count));
            }

            entryList.addAll(list);

            // The response's total page count and current page go to the paging base along with
            // the rows.
            presenter.onPageLoaded(entryList, paging.mPages, paging.mPage);
        }
    }

    public final void setKeyword(String keyword) {
        // The same keyword as now does nothing, so repeating the same search text triggers no
        // reload; the argument must not be null, since equals is called on it.
        if (keyword.equals(this.keyword)) {
            return;
        }
        this.keyword = keyword;
        // resetPage runs before reload so the new search is loaded from reset paging state rather
        // than the old search's page position.
        resetPage();
        reload();
    }
}
