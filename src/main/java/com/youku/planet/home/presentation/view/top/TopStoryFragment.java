/*
 * Shows top stories in a paging list whose adapter renders post cells and image cells, each with
 * its own binder. The presenter is created inline and fetches one drawer with GetTopStoriesApi.
 * TopStoryMapper turns the drawer into cells, which are handed to the paging base class.
 */
package com.youku.planet.home.presentation.view.top;

import com.youku.planet.api.community.data.FandomPageRO;
import com.youku.planet.api.community.data.TopStoryDrawerPO;
import com.youku.planet.api.community.definition.homeservice.GetTopStoriesApi;
import com.youku.planet.common.rx.PlanetSubscriber;
import com.youku.planet.home.presentation.view.top.model.TopDrawerCell;
import com.youku.planet.home.presentation.view.top.model.TopImageCell;
import com.youku.planet.home.presentation.view.top.model.TopPostCell;
import com.youku.planet.home.presentation.view.top.nuwabinder.TopImageCellBinder;
import com.youku.planet.home.presentation.view.top.nuwabinder.TopPostCellBinder;
import com.youku.uiframework.nuwa.NuwaAdapter;
import com.youku.uiframework.paging.IPagingListAdapter;
import com.youku.uiframework.paging.PagingPresenter;
import com.youku.uiframework.paging.PagingRecyclerViewFragment;

import java.util.ArrayList;

/**
 * The drawer of top stories (page fans_top_stories, optional parameter id for one fandom).
 */
public class TopStoryFragment extends PagingRecyclerViewFragment<Object> {

    @Override
    protected IPagingListAdapter onCreateAdapter() {
        // Each cell class is registered with its binder, so the adapter picks a binder by the
        // item's class; an item of any other class has no binder registered here.
        NuwaAdapter<Object> adapter = new NuwaAdapter<>();
        adapter.register(TopPostCell.class, TopPostCellBinder.class);
        adapter.register(TopImageCell.class, TopImageCellBinder.class);
        return adapter;
    }

    @Override
    protected PagingPresenter<Object> onCreatePresenter() {
        final FandomPageRO ro = new FandomPageRO();
        // The fandom id comes from the page parameter id and is 0 when that parameter is absent.
        // The request object is built once and reused for every load.
        ro.mFandomId = getParams().getLong("id", 0);
        return new PagingPresenter<Object>(this) {
            @Override
            protected void loadPage(final int page, boolean flag) {
                // The page number is never put into the request, so every load asks for the same
                // drawer.
                execute(new GetTopStoriesApi(ro).toObservable(), new PlanetSubscriber<TopStoryDrawerPO>() {
                    @Override
                    public void onNext(TopStoryDrawerPO po) {
                        TopDrawerCell drawer = TopStoryMapper.createDrawer(po);
                        // A null drawer gives an empty list. The second argument is always 1,
                        // whatever page was asked for.
                        onLoadSuccess(drawer == null ? new ArrayList() : drawer.cells, 1, page);
                    }

                    @Override
                    public void onError(Throwable e) {
                        onLoadFailure(e);
                    }
                });
            }
        };
    }
}
