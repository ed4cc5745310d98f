/*
 * Pages through a fandom's blacklist and removes users from it. BasePagingPresenter calls loadPage
 * with a page index, and the response is mapped through PageListMapper.mapUserPage. The result
 * goes to onPageLoaded with the total page count and the current page, and the view is given the
 * total user count. Each removal response, true or false, triggers a reload of the list.
 */
package com.youku.planet.manager.presentation.presenter;

import com.youku.planet.api.community.data.UserPageListPO;
import com.youku.planet.api.model.data.ResponsePagingPO;
import com.youku.planet.community.R;
import com.youku.planet.common.rx.PlanetSubscriber;
import com.youku.planet.manager.data.repository.BlacklistGateway;
import com.youku.planet.manager.domain.usecase.BlacklistUseCase;
import com.youku.planet.manager.presentation.mapper.PageListMapper;
import com.youku.planet.manager.presentation.view.port.IBlacklistView;
import com.youku.uiframework.paging.BasePagingPresenter;

import java.util.Arrays;

public final class BlacklistPresenter extends BasePagingPresenter<IBlacklistView> {

    private long fandomId;
    private BlacklistUseCase useCase;

    public BlacklistPresenter(IBlacklistView view, long fandomId) {
        super(view);
        this.useCase = new BlacklistUseCase(new BlacklistGateway());
        this.fandomId = fandomId;
    }

    @Override
    protected void loadPage(int pageIndex, boolean pullToRefresh) {
        // The page size is fixed at 80 whatever the value of pullToRefresh.
        final int size = 80;
        execute(useCase.getBlacklist(fandomId, pageIndex, size), new PagingSubscriber());
    }

    public void removeFromBlacklist(long userId) {
        // The single user id is wrapped as a one-element list for the batch removal call.
        execute(useCase.removeUsers(fandomId, Arrays.asList(userId)), new RemoveSubscriber());
    }

    private final class PagingSubscriber extends PlanetSubscriber {
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            onPageError(e);
        }

        @Override
        public void onNext(Object object) {
            UserPageListPO page = (UserPageListPO) object;
            // mPaging is read without a check, so every page response must include it.
            ResponsePagingPO paging = page.mPaging;
            onPageLoaded(PageListMapper.mapUserPage(page, fandomId), paging.mPages, paging.mPage);
            getView().updateCount(paging.mCount);
        }
    }

    private final class RemoveSubscriber extends PlanetSubscriber {
        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }

        @Override
        public void onNext(Object object) {
            // The result is unboxed from a Boolean. Either result shows a toast and then reloads,
            // so the list reflects the server's state.
            boolean result = (boolean) object;
            getView().showToast(result ? R.string.planet_fandom_unshutup_success : R.string.planet_fandom_blacklist_remove_failed);
            reload();
        }
    }
}
