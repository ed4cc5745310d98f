/*
 * Shows a paged list of recommended videos. The adapter turns VideoFeedItem and
 * PlaceholderFeedItem models into their item views, and the presenter loads pages for the fandom
 * id from the page parameters. While the view exists, the RecyclerView is bound to the host's
 * VideoPlayHelper so videos can play inline.
 */
package com.youku.planet.video.presentation.view;

import android.os.Bundle;
import android.view.View;

import com.youku.planet.autoplay.videoplay.view.IVideoActivity;
import com.youku.planet.video.presentation.IVideoRecommendListView;
import com.youku.planet.video.presentation.model.PlaceholderFeedItem;
import com.youku.planet.video.presentation.model.VideoFeedItem;
import com.youku.planet.video.presentation.presenter.VideoRecommendListPresenter;
import com.youku.uiframework.nuwa.NuwaAdapter;
import com.youku.uiframework.paging.IPagingListAdapter;
import com.youku.uiframework.paging.PagingPresenter;
import com.youku.uiframework.paging.PagingRecyclerViewFragment;

/**
 * A fandom's recommended videos (page fans_video_recommend, parameter id), played inline as the
 * list settles.
 */
public class VideoRecommendListFragment extends PagingRecyclerViewFragment<IVideoRecommendListView>
        implements IVideoRecommendListView {

    @Override
    protected IPagingListAdapter onCreateAdapter() {
        NuwaAdapter<Object> adapter = new NuwaAdapter<>();
        // Each list item is drawn by the view class registered for its model class.
        adapter.register(VideoFeedItem.class, VideoFeedItemView.class);
        adapter.register(PlaceholderFeedItem.class, PlaceholderFeedItemView.class);
        return adapter;
    }

    @Override
    protected PagingPresenter<IVideoRecommendListView> onCreatePresenter() {
        // A missing id parameter reaches the presenter as 0.
        return new VideoRecommendListPresenter(this, getParams().getLong("id", 0));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only a host that implements IVideoActivity has a play helper; under any other host the
        // list still pages, but nothing is bound for play.
        if (getActivity() instanceof IVideoActivity) {
            ((IVideoActivity) getActivity()).getVideoHelper().bindRecyclerView(getRecyclerView());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the same RecyclerView bound in onViewCreated, so the activity-lifetime helper
        // keeps no hold on a destroyed view.
        if (getActivity() instanceof IVideoActivity) {
            ((IVideoActivity) getActivity()).getVideoHelper().unbindRecyclerView(getRecyclerView());
        }
    }
}
