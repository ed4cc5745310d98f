/*
 * Shows the periphery tab of an IP home page as a paged list, whose presenter is built from the
 * fandom id that instantiate stores in the arguments and onCreate reads back. The presenter drives
 * the list through the IActorDelegateView callbacks, which forward to the FandomActorAdapter or
 * the XRecyclerView and mostly do nothing while either is still null. New posts go right below the
 * first RecommendVo cell, replacing any empty placeholder, or are appended when no such cell
 * exists. The host activity's video helper is bound to the list while the view exists, and
 * playback is paused and released whenever the tab is hidden or paused.
 */
package com.youku.planet.fandom.ip.fragment;

import android.os.Bundle;
import android.view.View;

import com.ali.music.ttanalytics_android.domain.PageTracker;
import com.youku.planet.autoplay.videoplay.view.IVideoActivity;
import com.youku.planet.fandom.actor.FandomActorAdapter;
import com.youku.planet.fandom.actor.IActorDelegateView;
import com.youku.planet.fandom.actor.controllers.SwipeChildListener;
import com.youku.planet.fandom.actor.nuwavo.EmptyItemVO;
import com.youku.planet.fandom.actor.vo.RecommendVo;
import com.youku.planet.fandom.ip.nuwabinder.RecommendCellBinder;
import com.youku.planet.fandom.ip.presenter.IPPeripheryPresenter;
import com.youku.planet.postcard.model.PostCard;
import com.youku.planet.task.view.IContributeQueryView;
import com.youku.uiframework.paging.IPagingListAdapter;
import com.youku.uiframework.paging.PagingPresenter;
import com.youku.uiframework.paging.PagingRecyclerViewFragment;
import com.youku.uiframework.params.ParamsUtils;
import com.youku.utils.CollectionUtils;
import com.youku.widget.XRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ip主页周边 tab Fragment
 */
public class IPPeripheryFragment extends PagingRecyclerViewFragment<IActorDelegateView> implements IActorDelegateView,
        SwipeChildListener, IContributeQueryView {

    /**
     * Created in onCreateAdapter; the post helpers near the end use it without a null check, so
     * they must only run after the adapter exists.
     */
    private FandomActorAdapter mAdapter;
    private IPPeripheryPresenter mPresenter;
    private XRecyclerView mRecyclerView;
    private long mFandomId;
    private Map<String, String> mParams;

    /**
     * Stores the fandom id under the "id" key, which onCreate reads back.
     */
    public static IPPeripheryFragment instantiate(long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        IPPeripheryFragment fragment = new IPPeripheryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key leaves 0, which onPageAppear and onPageDisappear treat as no fandom
            // and skip tracking.
            mFandomId = bundle.getLong("id", 0);
        }
        // Caches the fragment's params as a map; onPageAppear reports them once and then replaces
        // them with an empty map.
        mParams = getParameters();
    }

    private Map<String, String> getParameters() {
        return ParamsUtils.toMap(getParams());
    }

    @Override
    protected IPagingListAdapter onCreateAdapter() {
        mAdapter = new FandomActorAdapter();
        // The RecommendVo binder is registered before initBinders so it is in the set the adapter
        // sets up.
        mAdapter.registerBinder(RecommendVo.class, RecommendCellBinder.class);
        mAdapter.initBinders();
        return mAdapter;
    }

    @Override
    protected PagingPresenter<IActorDelegateView> onCreatePresenter() {
        // The id is passed by value, so the presenter keeps whatever mFandomId held at this
        // moment.
        mPresenter = new IPPeripheryPresenter(this, mFandomId);
        return mPresenter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The base fragment's list must be an XRecyclerView or this cast fails; pull refresh
        // starts off until the presenter calls enableRefresh, and the no-more hint stays at the
        // end of the list.
        mRecyclerView = (XRecyclerView) getRecyclerView();
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setNoMoreHintStay(true);
        // Lets the activity's video helper track this list so it can play videos in its rows.
        if (getActivity() instanceof IVideoActivity && getRecyclerView() != null) {
            ((IVideoActivity) getActivity()).getVideoHelper().bindRecyclerView(getRecyclerView());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the bind made in onViewCreated so the helper lets go of the destroyed list.
        if (getActivity() instanceof IVideoActivity) {
            ((IVideoActivity) getActivity()).getVideoHelper()
                    .unbindRecyclerView(getRecyclerView());
        }
    }

    @Override
    public void disableRefresh() {
        if (mRecyclerView != null) {
            mRecyclerView.setPullRefreshEnabled(false);
        }
    }

    @Override
    public void enableRefresh() {
        if (mRecyclerView != null) {
            mRecyclerView.setPullRefreshEnabled(true);
        }
    }

    @Override
    public void showRefreshing() {
        if (mRecyclerView != null) {
            // Scrolls to the top and enables pull refresh first so the refresh header can show
            // before refreshing is switched on.
            mRecyclerView.smoothScrollToPosition(0);
            mRecyclerView.setPullRefreshEnabled(true);
            mRecyclerView.setRefreshing(true);
        }
    }

    @Override
    public boolean isRefreshing() {
        if (mRecyclerView != null && mRecyclerView.isRefreshing()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        if (mAdapter != null) {
            mAdapter.setLoading(visible);
        }
    }

    @Override
    public void clearNoMore() {
        if (mRecyclerView != null) {
            // Resets the end-of-list state so further pages can load again.
            mRecyclerView.setNoMore(false);
        }
    }

    @Override
    public void removeDataBelowPostTagCell() {

    }

    @Override
    public void deletePostByPostId(long postId) {
        if (mAdapter != null) {
            mAdapter.removePostById(postId);
        }
    }

    @Override
    public void insertPostList(List list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        // Example: with a RecommendVo at index 2, the new posts are inserted starting at index 3.
        int position = findRecommendCellPosition();
        if (position >= 0) {
            // The empty placeholder is dropped so it does not sit beside real posts.
            removeNoDataCell();
            mAdapter.insertItems(position + 1, list);
        } else {
            // Without a recommend cell the posts go to the end of the list through the paging base
            // class.
            appendData(list);
        }
    }

    /**
     * Linear scan returning the index of the first RecommendVo, or -1 when the list is null, empty
     * or has none.
     */
    private int findRecommendCellPosition() {
        int position = -1;
        List list = mAdapter.getAllData();
        if (list == null || list.isEmpty()) {
            return position;
        }
        int size = list.size();
        for (position = 0; position < size; position++) {
            if (list.get(position) instanceof RecommendVo) {
                return position;
            }
        }
        return -1;
    }

    /**
     * Same scan for the first EmptyItemVO, the placeholder cell shown when there is no data.
     */
    private int findNoDataCellPosition() {
        int position = -1;
        List list = mAdapter.getAllData();
        if (list == null || list.isEmpty()) {
            return position;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof EmptyItemVO) {
                return i;
            }
        }

        return position;
    }

    private void removeNoDataCell() {
        int position = findNoDataCellPosition();
        if (position >= 0) {
            mAdapter.removeItem(position);
        }
    }



    @Override
    public String getAliPage() {
        return "page_yksq_ippage";
    }

    @Override
    public String getSpmB() {
        return "8648588";
    }

    @Override
    public boolean needAnalytics() {
        return false;
    }

    @Override
    public void insertPostCell(PostCard vo) {
        mAdapter.insertPost(vo);
    }

    @Override
    public void trimPost() {
        mAdapter.trimPosts();
    }

    @Override
    public boolean hasPost() {
        return mAdapter.hasPosts();
    }

    @Override
    public PostCard getLastPost() {
        return mAdapter.getLastPost();
    }

    @Override
    public boolean hasVo(int type) {
        if (mAdapter != null) {
            // Answers false while the adapter has not been created.
            return mAdapter.hasItemAt(type);
        }
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Stops playback before the tab is reported hidden, so a video does not keep playing off
        // screen.
        if (!isVisibleToUser) {
            pauseVideo();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onPause() {
        pauseVideo();
        super.onPause();
    }

    /**
     * Pause is followed by release, so the player is freed rather than just halted; nothing
     * happens when the host is not an IVideoActivity.
     */
    public void pauseVideo() {
        if (getActivity() instanceof IVideoActivity) {
            ((IVideoActivity) getActivity()).getVideoHelper().pause();
            ((IVideoActivity) getActivity()).getVideoHelper().release();
        }
    }

    private String getSpmUrl() {
        // Appends a fixed tab suffix to the tracker's current spm base to form the next page's
        // spm.
        return PageTracker.getSpmBase() + ".tab.dynamic";
    }

    /**
     * Reports the page, its name, spm, fandom id and cached params to the tracker; skipped when no
     * fandom id was given.
     */
    private void onPageAppear() {
        if (mFandomId == 0) {
            return;
        }
        PageTracker.pageAppear2(this);
        PageTracker.updatePageName2(this, getAliPage());
        PageTracker.updatePageSpm(this, getSpmB());
        PageTracker.updateNextPageSpmUrl(getSpmUrl());
        PageTracker.updatePageProperty(this, "fandom_id", String.valueOf(mFandomId));
        PageTracker.updatePageProperties2(this,mParams);
        // Clearing the params after sending means later appearances report only the fandom id.
        mParams = new HashMap<>();

    }

    private void onPageDisappear() {
        if (mFandomId == 0) {
            return;
        }
        PageTracker.pageDisappear(this);

    }

}
