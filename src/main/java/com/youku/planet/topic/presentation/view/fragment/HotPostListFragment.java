/*
 * Shows a topic's hot posts with the shared post adapter. The detail page hands in the pinned
 * posts and the header row through the setters, and these must be called before the presenter is
 * built, because onCreatePresenter passes them on. When the presenter finds no posts it calls
 * switchToNewPostList, and this fragment swaps itself out for the new-post list.
 */
package com.youku.planet.topic.presentation.view.fragment;

import com.youku.planet.home.presentation.model.HeaderItem;
import com.youku.planet.postcard.model.PostCard;
import com.youku.planet.topic.presentation.presenter.HotPostListPresenter;
import com.youku.uiframework.paging.IPagingListAdapter;
import com.youku.uiframework.paging.PagingPresenter;
import com.youku.uiframework.paging.PagingRecyclerViewFragment;

import java.util.List;

/**
 * A topic's hot posts (param id), its pinned posts first and the header row among them; with no
 * posts at all it gives its place to the topic's new posts.
 */
public class HotPostListFragment extends PagingRecyclerViewFragment<IHotPostListView> implements IHotPostListView {
    private List<PostCard> mPinnedPosts;
    private HeaderItem mHeaderItem;

    public void setPinnedPosts(List<PostCard> pinnedPosts) {
        mPinnedPosts = pinnedPosts;
    }

    public void setHeaderItem(HeaderItem headerItem) {
        mHeaderItem = headerItem;
    }

    @Override
    protected IPagingListAdapter onCreateAdapter() {
        return TopicPostListFragment.createPostAdapter(this);
    }

    @Override
    protected PagingPresenter<IHotPostListView> onCreatePresenter() {
        // A missing id gives -1.
        HotPostListPresenter presenter = new HotPostListPresenter(this, getParams().getLong("id", -1));
        presenter.setPinnedPosts(mPinnedPosts);
        presenter.setHeaderItem(mHeaderItem);
        return presenter;
    }

    @Override
    public void switchToNewPostList() {
        TopicPostListFragment posts = new TopicPostListFragment();
        // The same arguments carry the topic id over to the new list. Replacing inside this
        // fragment's own container id puts the new list exactly where this one was.
        posts.setArguments(getArguments());
        getFragmentManager().beginTransaction().replace(getId(), posts).commitAllowingStateLoss();
    }

    @Override
    public boolean needAnalytics() {
        return false;
    }
}
