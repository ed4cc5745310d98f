/*
 * Lists the muted users of a fandom page by page and lets the view lift one user's mute. loadPage
 * requests pages of 20 through the shared ShutupUseCase with a ForbidTalkListSubscriber. That
 * subscriber maps each response into rows and passes the paging values and total count to the
 * view. cancelForbidTalk sends a cancel request for a single user; its subscriber shows a toast
 * with the outcome and reloads the list.
 */
package com.youku.planet.manager.presentation.presenter;

import com.youku.planet.api.community.data.ShutupUserPageListPO;
import com.youku.planet.api.model.data.ResponsePagingPO;
import com.youku.planet.common.rx.PlanetSubscriber;
import com.youku.planet.community.R;
import com.youku.planet.manager.data.remote.ShutupGateway;
import com.youku.planet.manager.domain.usecase.ShutupUseCase;
import com.youku.planet.manager.presentation.mapper.PageListMapper;
import com.youku.planet.manager.presentation.view.port.IForbidTalkView;
import com.youku.uiframework.paging.BasePagingPresenter;

import java.util.Arrays;

public final class ForbidTalkPresenter extends BasePagingPresenter<IForbidTalkView> {
    private long fandomId;
    private ShutupUseCase shutupUseCase = new ShutupUseCase(new ShutupGateway());

    public ForbidTalkPresenter(IForbidTalkView bindView, long fandomId) {
        super(bindView);
        this.fandomId = fandomId;
    }

    private final class ForbidTalkListSubscriber extends PlanetSubscriber {
        private ForbidTalkPresenter presenter;

        private ForbidTalkListSubscriber() {
            this.presenter = ForbidTalkPresenter.this;
        }

        @Override
        public final void onError(Throwable e) {
            super.onError(e);
            this.presenter.onPageError(e);
        }

        @Override
        public final void onNext(Object o) {
            ShutupUserPageListPO data = (ShutupUserPageListPO) o;

            ResponsePagingPO paging = data.mPaging;

            // The mapper receives the fandom id along with the response; rows go to the paging
            // base first, and the view's count is then set to the response's total.
            presenter.onPageLoaded(PageListMapper.mapShutupUserPage(data, this.presenter.fandomId), paging.mPages, paging.mPage);
            this.presenter.getView().updateCount(paging.mCount);
        }
    }

    @Override
    protected final void loadPage(int page, boolean pullToRefresh) {
        // The page size is fixed at 20 rows per request, whatever page is asked for.
        execute(shutupUseCase.getShutupUsers(this.fandomId, page, 20), new ForbidTalkListSubscriber());
    }

    private final class UnshutupSubscriber extends PlanetSubscriber {
        private ForbidTalkPresenter presenter;

        private UnshutupSubscriber() {
            this.presenter = ForbidTalkPresenter.this;
        }

        @Override
        public final void onError(Throwable e) {
            super.onError(e);
            // A failed cancel is reported through onPageError, the same path a failed page load
            // takes.
            this.presenter.onPageError(e);
        }

        @Override
        public final void onNext(Object o) {
            Boolean data = (Boolean) o;
            ForbidTalkPresenter forbidTalkPresenter = this.presenter;
            // True picks the success message and false the failure message; in both cases the list
            // is reloaded next, so the shown mute state comes from a fresh load.
            forbidTalkPresenter.getView().showToast(data ? R.string.planet_fandom_unshutup_success : R.string.planet_fandom_unshutup_failed);
            this.presenter.reload();
        }
    }

    public final void cancelForbidTalk(long userId) {
        // Arrays.asList wraps the single user id in a one-element list, the form the cancel
        // request takes.
        execute(shutupUseCase.cancelShutup(this.fandomId, Arrays.asList(userId)), new UnshutupSubscriber());
    }
}
