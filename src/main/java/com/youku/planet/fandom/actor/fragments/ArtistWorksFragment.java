/*
 * Shows an artist's works as one list. A single GetArtistWorksApi call for the fandom is mapped by
 * ArtistPageMapper into section VOs, and ArtistSectionView renders each section as a text row. The
 * presenter is built from the fragment arguments, and the same request object serves every load,
 * so each page asks for the same data. The tab takes part in the header's swipe coordination only
 * nominally: it never reports refreshing and ignores enable and disable.
 */
package com.youku.planet.fandom.actor.fragments;

import android.os.Bundle;

import com.youku.planet.api.community.data.ArtistShowPagePO;
import com.youku.planet.api.community.data.FandomPageRO;
import com.youku.planet.api.community.definition.fandomservice.GetArtistWorksApi;
import com.youku.planet.common.rx.PlanetSubscriber;
import com.youku.planet.fandom.actor.controllers.SwipeChildListener;
import com.youku.planet.fandom.actor.mapper.ArtistPageMapper;
import com.youku.planet.fandom.actor.nuwabinder.ArtistSectionView;
import com.youku.planet.fandom.actor.vo.ArtistShowListVO;
import com.youku.planet.fandom.actor.vo.FandomListVO;
import com.youku.planet.fandom.actor.vo.GuestVarietyVO;
import com.youku.uiframework.nuwa.NuwaAdapter;
import com.youku.uiframework.paging.IPagingListAdapter;
import com.youku.uiframework.paging.PagingPresenter;
import com.youku.uiframework.paging.PagingRecyclerViewFragment;

/**
 * The works tab of a star fandom: the artist's shows by section, then the related fandoms.
 */
public class ArtistWorksFragment extends PagingRecyclerViewFragment<Object> implements SwipeChildListener {

    /**
     * artistId is only passed to the mapper; the fandom id under "id" is what the request carries.
     */
    public static ArtistWorksFragment instantiate(long artistId, long fandomId) {
        Bundle args = new Bundle();
        args.putLong("artistId", artistId);
        args.putLong("id", fandomId);
        ArtistWorksFragment fragment = new ArtistWorksFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected IPagingListAdapter onCreateAdapter() {
        // All three section types share one binder, which tells them apart with instanceof.
        NuwaAdapter<Object> adapter = new NuwaAdapter<>();
        adapter.register(ArtistShowListVO.class, ArtistSectionView.class);
        adapter.register(GuestVarietyVO.class, ArtistSectionView.class);
        adapter.register(FandomListVO.class, ArtistSectionView.class);
        return adapter;
    }

    @Override
    protected PagingPresenter<Object> onCreatePresenter() {
        // The arguments are read once, when the presenter is made. The request object is captured
        // by the anonymous presenter and is not rebuilt per page.
        final long artistId = getArguments().getLong("artistId");
        final FandomPageRO ro = new FandomPageRO();
        ro.mFandomId = getArguments().getLong("id");
        return new PagingPresenter<Object>(this) {
            @Override
            protected void loadPage(final int page, boolean flag) {
                // The page number is never put into the request, so any page loads the full works
                // list.
                execute(new GetArtistWorksApi(ro).toObservable(), new PlanetSubscriber<ArtistShowPagePO>() {
                    @Override
                    public void onNext(ArtistShowPagePO po) {
                        // The whole result arrives as one page: 1 is passed where ActorPresenter
                        // passes its next page number, and the requested page is reported back
                        // unchanged.
                        onLoadSuccess(ArtistPageMapper.buildArtistPageItems(po, artistId), 1, page);
                    }

                    @Override
                    public void onError(Throwable e) {
                        onLoadFailure(e);
                    }
                });
            }
        };
    }

    @Override
    public boolean needAnalytics() {
        return false;
    }

    @Override
    public boolean isRefreshing() {
        // Always reports not refreshing. enableRefresh and disableRefresh below do nothing, so the
        // header's swipe state never changes this tab.
        return false;
    }

    @Override
    public void enableRefresh() {
    }

    @Override
    public void disableRefresh() {
    }
}
