/*
 * Shows a fandom's paged feed as a recycler list of cells: announcement, post tag tabs, fandom
 * position and IP post lists, each drawn by a binder registered on the adapter. onCreate reads the
 * fandom id and optional tag id from the arguments. onCreatePresenter hands the fandom id to the
 * presenter along with the header and tags, so the host must call saveActorHeaderVO and setTagVOs
 * before the presenter is created. Most of the presenter-facing view methods edit adapter data
 * relative to the tag tabs cell. When the host activity is a video activity, its video helper is
 * bound to the list, and playback is stopped when the fragment is hidden or paused.
 */
package com.youku.planet.fandom.ip.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.youku.planet.autoplay.videoplay.view.IVideoActivity;
import com.youku.planet.community.R;
import com.youku.planet.fandom.actor.IActorDelegateView;
import com.youku.planet.fandom.actor.IInsertPostView;
import com.youku.planet.fandom.actor.FandomActorAdapter;
import com.youku.planet.fandom.actor.controllers.SwipeChildListener;
import com.youku.planet.fandom.actor.nuwabinder.AnnouncementView;
import com.youku.planet.fandom.actor.nuwabinder.NuwaActorPostTagsView;
import com.youku.planet.fandom.actor.nuwabinder.NuwaFandomPositionView;
import com.youku.planet.fandom.actor.nuwavo.ActorHeaderVO;
import com.youku.planet.fandom.actor.nuwavo.AnnouncementVO;
import com.youku.planet.fandom.actor.nuwavo.EmptyItemVO;
import com.youku.planet.fandom.actor.nuwavo.PostListTabVO;
import com.youku.planet.fandom.actor.nuwavo.PostListTabsVO;
import com.youku.planet.fandom.actor.presenter.ActorPresenter;
import com.youku.planet.fandom.actor.vo.FandomPositionVO;
import com.youku.planet.fandom.ip.nuwabinder.IpPostListView;
import com.youku.planet.fandom.ip.vo.IpPostList;
import com.youku.planet.postcard.model.PostCard;
import com.youku.planet.task.view.IContributeQueryView;
import com.youku.uiframework.paging.IPagingListAdapter;
import com.youku.uiframework.paging.PagingPresenter;
import com.youku.uiframework.paging.PagingRecyclerViewFragment;
import com.youku.utils.CollectionUtils;
import com.youku.widget.XRecyclerView;

import java.util.List;
import java.util.Map;

public class IPDynamicFragment extends PagingRecyclerViewFragment<IActorDelegateView> implements
        View.OnClickListener, IActorDelegateView, IInsertPostView,
        SwipeChildListener, IContributeQueryView {

    /**
     * Created in onCreateAdapter; several methods below use it without a null check, so they rely
     * on that having run.
     */
    private FandomActorAdapter mAdapter;
    private long mFandomId;
    /**
     * Stays -1 when the arguments carry no "postTag" entry, and is passed to the presenter as the
     * initially selected tag.
     */
    private long mPostTagId;
    private Map<String, String> mParams;

    /**
     * Only stored here; it is attached to the list once, in onViewCreated, so setting it later has
     * no effect on the current view.
     */
    private RecyclerView.OnScrollListener mOnScrollListener;

    private ActorPresenter mActorPresenter;

    /**
     * Held only to hand to the presenter in onCreatePresenter, as is mActorHeaderVO.
     */
    private PostListTabsVO mTagVOs;
    private ActorHeaderVO mActorHeaderVO;

    private XRecyclerView mRecyclerView;


    /**
     * Linear scan for the first tag tabs cell; returns -1 for empty data or no match, e.g.
     * [announcement, tabs, post] gives 1.
     */
    private int findTagCellPosition() {
        List vos = mAdapter.getAllData();
        if (vos == null || vos.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < vos.size(); i++) {
            Object vo = vos.get(i);
            if (vo instanceof PostListTabsVO) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Same scan as findTagCellPosition, but for the empty placeholder cell.
     */
    private int findNoDataCellPosition() {
        List vos = mAdapter.getAllData();
        if (vos == null || vos.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < vos.size(); i++) {
            Object vo = vos.get(i);
            if (vo instanceof EmptyItemVO) {
                return i;
            }
        }

        return -1;
    }


    private Map<String, String> getParameters() {
        return com.youku.uiframework.params.ParamsUtils.toMap(getParams());
    }

    /**
     * Puts only "id" into the arguments, so a fragment made here always starts with mPostTagId =
     * -1.
     */
    public static IPDynamicFragment instantiate(long fandomId) {

        Bundle args = new Bundle();
        args.putLong("id", fandomId);

        IPDynamicFragment fragment = new IPDynamicFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // When there are no arguments at all, both ids keep the Java default of 0, so the tag
            // id is 0 rather than -1.
            mFandomId = arguments.getLong("id", 0);
            mPostTagId = arguments.getLong("postTag", -1);
        }

        mParams = getParameters();
    }

    @Override
    protected IPagingListAdapter onCreateAdapter() {
        mAdapter = new FandomActorAdapter();
        // Binders must be registered before initBinders runs.
        mAdapter.registerBinder(AnnouncementVO.class, AnnouncementView.class);
        mAdapter.registerBinder(PostListTabsVO.class, NuwaActorPostTagsView.class);
        mAdapter.registerBinder(FandomPositionVO.class, NuwaFandomPositionView.class);
        mAdapter.registerBinder(IpPostList.class, IpPostListView.class);
        mAdapter.initBinders();
        mAdapter.setActionListener(this);
        return mAdapter;
    }

    @Override
    protected PagingPresenter<IActorDelegateView> onCreatePresenter() {
        // The header and tags may still be null here if the host did not set them first.
        mActorPresenter = new ActorPresenter(this, mFandomId);
        mActorPresenter.setHeaderVO(mActorHeaderVO);
        mActorPresenter.setTags(mTagVOs, mPostTagId);
        return mActorPresenter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //非下拉刷新
        mRecyclerView = (XRecyclerView) getRecyclerView();
        // Pull to refresh starts off; enableRefresh and showRefreshing turn it on later.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setNoMoreHintStay(true);
        mRecyclerView.addOnScrollListener(mOnScrollListener);

        // Lets the activity's video helper follow this list; it is unbound again in onDestroyView.
        if (getActivity() instanceof IVideoActivity && getRecyclerView() != null) {
            ((IVideoActivity) (getActivity())).getVideoHelper().bindRecyclerView(getRecyclerView());
        }
    }

    @Override
    public boolean hasVo(int position) {
        if (mAdapter != null) {
            return mAdapter.hasItemAt(position);
        }

        return false;
    }

    @Override
    public PostCard getLastPost() {
        return mAdapter.getLastPost();
    }


    @Override
    public void enableRefresh() {
        if (mRecyclerView != null) {
            mRecyclerView.setPullRefreshEnabled(true);
        }
    }

    @Override
    public void disableRefresh() {
        if (mRecyclerView != null) {
            mRecyclerView.setPullRefreshEnabled(false);
        }
    }

    @Override
    public void deletePostByPostId(long postId) {

        if (mAdapter != null) {
            mAdapter.removePostById(postId);
        }
    }

    @Override
    public void clearNoMore() {
        if (mRecyclerView != null) {
            mRecyclerView.setNoMore(false);
        }
    }

    @Override
    public void insertPostList(List posts) {
        if (CollectionUtils.isEmpty(posts)) {
            return;
        }

        // New posts go right below the tag cell after the empty placeholder is dropped, e.g. tabs
        // at index 2 means insertion starts at 3. Without a tag cell, the posts are appended at
        // the end.
        int tagViewIndex = findTagCellPosition();
        if (tagViewIndex >= 0) {
            removeNoDataCell();
            mAdapter.insertItems(tagViewIndex + 1, posts);
        } else {
            appendData(posts);
        }
    }

    @Override
    public void insertPostCellView(PostCard postCardVO) {
        // Goes through the presenter rather than editing the adapter directly.
        mActorPresenter.addPostCard(postCardVO);

    }


    @Override
    public void insertPostCell(PostCard postCardVO) {
        if (mAdapter != null && mRecyclerView != null) {
            int tagIndex = findTagCellPosition();
            if (tagIndex != -1) {
                // Scrolls up to the tabs before inserting, so the new post is brought into view.
                mRecyclerView.smoothScrollToPosition(tagIndex);
            }
            mAdapter.insertPost(postCardVO);
        }
    }


    @Override
    public void removeDataBelowPostTagCell() {
        int tagViewIndex = findTagCellPosition();
        if (tagViewIndex >= 0) {
            // Removes the single item at the index right below the tag cell; does nothing when
            // there is no tag cell.
            mAdapter.removeItem(tagViewIndex + 1);
        }
    }

    @Override
    public void showRefreshing() {
        if (mRecyclerView != null) {
            // Scrolls to the top first so the refresh header can show, and enables pull refresh
            // because it is off by default.
            mRecyclerView.scrollToPosition(0);
            mRecyclerView.setPullRefreshEnabled(true);
            mRecyclerView.setRefreshing(true);
        }
    }

    @Override
    public boolean isRefreshing() {
        if (mRecyclerView != null && mRecyclerView.isRefreshing()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setLoadingVisible(boolean show) {
        if (mAdapter != null) {
            mAdapter.setLoading(show);
        }
    }

    @Override
    public void trimPost() {
        // mAdapter is dereferenced directly here and in hasPost, so the adapter must already
        // exist.
        mAdapter.trimPosts();
    }

    @Override
    public boolean hasPost() {
        return mAdapter.hasPosts();
    }

    @Override
    public String getSpmB() {
        // Fixed page identifiers for analytics, while needAnalytics returns false.
        return "8648588";
    }

    @Override
    public boolean needAnalytics() {
        return false;
    }

    @Override
    public String getAliPage() {
        return "page_yksq_ippage";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_actor_post_tag: {
                // The tab cell stores its tab on the view under tag_view_holder; the long tagId is
                // cast to int, truncating values outside int range.
                PostListTabVO tagVO = (PostListTabVO) view.getTag(R.id.tag_view_holder);
                if (tagVO != null) {
                    mActorPresenter.onTagSelected((int) tagVO.tagId, null);
                }
                break;
            }
        }
    }

    private void removeNoDataCell() {
        int noDataCellIndex = findNoDataCellPosition();
        if (noDataCellIndex >= 0) {
            mAdapter.removeItem(noDataCellIndex);
        }
    }

    /**
     * Takes effect only if it is called before onCreatePresenter reads the field.
     */
    public void setTagVOs(PostListTabsVO tagVOs) {
        mTagVOs = tagVOs;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Stops video before the base class records that the fragment is hidden.
        if (!isVisibleToUser) {
            pauseVideo();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void pauseVideo() {
        if (getActivity() instanceof IVideoActivity) {
            ((IVideoActivity) (getActivity())).getVideoHelper().pause();
            ((IVideoActivity) (getActivity())).getVideoHelper().stop();
        }
    }

    /**
     * Replaces any earlier listener rather than adding to a list; call it before the view is
     * created.
     */
    public void addOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    public void saveActorHeaderVO(ActorHeaderVO headerVO) {
        mActorHeaderVO = headerVO;
    }


    @Override
    public void onPause() {
        pauseVideo();
        super.onPause();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the bindRecyclerView done in onViewCreated.
        if (getActivity() instanceof IVideoActivity) {
            ((IVideoActivity) (getActivity())).getVideoHelper().unbindRecyclerView(getRecyclerView());
        }
    }
}
