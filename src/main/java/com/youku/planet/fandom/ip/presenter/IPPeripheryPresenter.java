/*
 * Loads a show fandom's periphery items twenty at a time for a paging list. PagingPresenter calls
 * loadPage with a page number, and the request goes out through ListPeripheryApi. Each RecommendPO
 * in the reply is copied field by field into a RecommendVo. The list is then handed back with
 * onLoadSuccess, or the error with onLoadFailure.
 */
package com.youku.planet.fandom.ip.presenter;

import com.youku.planet.api.community.data.FandomPageRO;
import com.youku.planet.api.community.data.RecommendListPO;
import com.youku.planet.api.community.data.RecommendPO;
import com.youku.planet.api.community.definition.fandomservice.ListPeripheryApi;
import com.youku.planet.api.model.data.RequestPagingPO;
import com.youku.planet.common.rx.PlanetSubscriber;
import com.youku.planet.fandom.actor.IActorDelegateView;
import com.youku.planet.fandom.actor.vo.RecommendVo;
import com.youku.uiframework.paging.PagingPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * A show fandom's periphery items, page by page.
 */
public class IPPeripheryPresenter extends PagingPresenter<IActorDelegateView> {
    /**
     * The number of items asked for per request; it is sent as mPageSize with every page.
     */
    private static final int PAGE_SIZE = 20;

    private final long mFandomId;

    public IPPeripheryPresenter(IActorDelegateView view, long fandomId) {
        super(view);
        mFandomId = fandomId;
    }

    @Override
    protected void loadPage(final int page, boolean flag) {
        FandomPageRO ro = new FandomPageRO();
        ro.mFandomId = mFandomId;
        // Every page load builds a fresh request object, so two loads never share paging fields.
        ro.mPage = new RequestPagingPO();
        ro.mPage.mPage = page;
        ro.mPage.mPageSize = PAGE_SIZE;
        execute(new ListPeripheryApi(ro).toObservable(), new PlanetSubscriber<RecommendListPO>() {
            @Override
            public void onNext(RecommendListPO po) {
                List<RecommendVo> items = new ArrayList<>();
                // A reply without items gives an empty list rather than failing.
                if (po.mItems != null) {
                    for (RecommendPO item : po.mItems) {
                        RecommendVo vo = new RecommendVo();
                        vo.id = item.mId;
                        vo.title = item.mTitle;
                        vo.pic = item.mPic;
                        vo.url = item.mUrl;
                        items.add(vo);
                    }
                }
                // When the server reports more, page + 1 is passed along with the loaded page;
                // otherwise the same page is passed twice. Loading page 2 gives 3 and 2, or 2 and
                // 2 on the last page.
                onLoadSuccess(items, po.mHasMore ? page + 1 : page, page);
            }

            @Override
            public void onError(Throwable e) {
                onLoadFailure(e);
            }
        });
    }
}
