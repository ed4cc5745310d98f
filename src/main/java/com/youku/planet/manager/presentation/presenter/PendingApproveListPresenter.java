/*
 * Loads a fandom's pending manager applications page by page and shows them in the bound view.
 * loadPage stores the requested page number in a field, then subscribes a PendingApproveSubscriber
 * to the apply-list request. The subscriber reads that field, so the title count is set only from
 * first-page responses and reset only on a first-page failure. Each response becomes a list of
 * FanEntry rows with applicant and group details, and its paging values are wrapped in an Extra
 * that drives the paging base.
 */
package com.youku.planet.manager.presentation.presenter;

import com.baseproject.utils.Logger;
import com.youku.planet.api.community.data.ApplyItemPO;
import com.youku.planet.api.community.data.ApplyListPO;
import com.youku.planet.api.model.data.ResponsePagingPO;
import com.youku.planet.common.rx.PlanetSubscriber;
import com.youku.planet.common.vo.Extra;
import com.youku.planet.manager.data.remote.ManagerServiceProvider;
import com.youku.planet.manager.domain.usecase.ApplyUseCase;
import com.youku.planet.manager.presentation.mapper.ApplicantMapper;
import com.youku.planet.manager.presentation.model.FanEntry;
import com.youku.planet.manager.presentation.model.FanListResult;
import com.youku.planet.manager.presentation.view.port.IPendingApproveListView;
import com.youku.planet.postpublish.publish.post.presentation.mapper.FansDetailMapper;
import com.youku.uiframework.paging.BasePagingPresenter;
import com.youku.uikit.toast.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public final class PendingApproveListPresenter extends BasePagingPresenter<IPendingApproveListView> {
    /**
     * Holds the page of the most recent loadPage call; the subscriber compares it with 1 when
     * deciding whether to touch the title.
     */
    private int page;
    private long fandomId;

    private final class PendingApproveSubscriber extends PlanetSubscriber {
        private PendingApproveListPresenter presenter;

        private PendingApproveSubscriber() {
            this.presenter = PendingApproveListPresenter.this;
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            this.presenter.onPageError(e);
            // The title is reset to zero only when the first page fails, so a failed later page
            // leaves the count already shown.
            if (this.presenter.page == 1 && this.presenter.getView() != null) {
                this.presenter.getView().updateTitle(0);
            }
        }

        @Override
        public void onNext(Object o) {
            FanListResult result;
            ApplyListPO vo = (ApplyListPO) o;
            try {
                result = new FanListResult();
                Extra extra = null;
                ResponsePagingPO responsePagingPO = vo.mPagingVO;
                if (responsePagingPO != null) {
                    // Extra takes total pages, current page, page size and total count, in that
                    // argument order, from the response's paging data.
                    extra = new Extra(responsePagingPO.mPages, responsePagingPO.mPage, responsePagingPO.mPageSize, responsePagingPO.mCount);
                }
                result.setExtra(extra);
                List<ApplyItemPO> listVo = vo.mApplyItemVOs;
                List<FanEntry> results = new ArrayList();
                for (ApplyItemPO applyItemVO : listVo) {
                    // Null items in the response are skipped, so the row count can be smaller than
                    // the number of items returned.
                    if (applyItemVO != null) {
                        FanEntry entry = new FanEntry();
                        // The apply id, apply and expiry times, group name and group icon are
                        // copied from the item.
                        entry.setApplyId(applyItemVO.mApplyID);
                        entry.setApplyAt(applyItemVO.mApplyAt);
                        ApplicantMapper.toApplicantInfo(applyItemVO.mApplicantVO);
                        // The applicant shown on the row is the one mapped by FansDetailMapper.
                        entry.setApplicant(FansDetailMapper.toFansDetail(applyItemVO.mApplicantVO));
                        entry.setExpireAt(applyItemVO.mExpireAt);
                        entry.setManagerGroupName(applyItemVO.mManagerGroupName);
                        entry.setManagerGroupIcon(applyItemVO.mManagerGroupIcon);
                        results.add(entry);
                    }
                }
                result.setEntries(results);
                this.presenter.onPageLoaded(result.getEntries(), extra.getAllPage(), extra.getCurrPage());
                // The title takes the total count only on page 1: with 45 pending applications
                // over 3 pages, it shows 45 after the first page and later pages leave it alone.
                if (this.presenter.page != 1) {
                    return;
                }
                this.presenter.getView().updateTitle(extra.getCount());
            } catch (Exception e) {
                e.printStackTrace();
                Logger.d("PendingApproveListPresenter", String.format("look pending approve list, flush view error: %s", new Object[]{e}));
                ToastHelper.show("flush pending approve list view error");
            }
        }
    }

    public PendingApproveListPresenter(IPendingApproveListView pendingApproveListView, long fandomId) {
        super(pendingApproveListView);
        this.fandomId = fandomId;
    }

    @Override
    protected final void loadPage(int page, boolean pullToRefresh) {
        // The page is stored before the request goes out, so it reflects the newest request even
        // if an earlier one is still waiting for its response.
        this.page = page;
        ApplyUseCase applyUseCase = new ApplyUseCase(ManagerServiceProvider.getInstance());
        execute(applyUseCase.getApplyList(this.fandomId, page), new PendingApproveSubscriber());
    }
}
