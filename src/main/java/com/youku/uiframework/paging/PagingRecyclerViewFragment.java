/*
 * Builds the list screen in onCreateContentView. It inflates the layout, swaps the RecyclerView
 * for a state view wrapping it, and sets up the layout manager, adapter and scroll listener. It
 * then creates the presenter and ties it to the page lifecycle. The presenter reports back through
 * flushData and appendData, which go to the adapter; both the first load and retries call reload.
 */
package com.youku.uiframework.paging;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.youku.uiframework.R;
import com.youku.uiframework.StateViewFragment;

import java.util.List;

/**
 * A paged list page: the presenter from onCreatePresenter fills the adapter from onCreateAdapter
 * (a RecyclerView.Adapter); scrolling near the end loads the next page. Only the list changes
 * state (loading, no data, failure); views around it in the layout stay.
 */
public abstract class PagingRecyclerViewFragment<V> extends StateViewFragment implements PagingDataLoadView {
    private RecyclerView mRecyclerView;
    private IPagingListAdapter mAdapter;
    private PagingPresenter<V> mPresenter;

    protected abstract IPagingListAdapter onCreateAdapter();

    protected abstract PagingPresenter<V> onCreatePresenter();

    /**
     * The list layout; it holds a RecyclerView with id uiframework_recycler_view.
     */
    protected int listViewLayoutId() {
        return R.layout.uiframework_paging_recycler_view;
    }

    protected View onContentViewInflated(View contentView) {
        return contentView;
    }

    /**
     * The view to show as content, e.g. the list wrapped with a footer.
     */
    protected View onMainViewInflated(View mainView) {
        return mainView;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = onContentViewInflated(inflater.inflate(listViewLayoutId(), container, false));
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.uiframework_recycler_view);
        // The list is taken out and the state view is put back at the same index with the list's
        // own layout params, so the views around it keep their places. A list at the layout root
        // makes the state view the content instead.
        ViewGroup parent = (ViewGroup) mRecyclerView.getParent();
        int index = parent != null ? parent.indexOfChild(mRecyclerView) : -1;
        ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
        if (parent != null) {
            parent.removeViewAt(index);
        }
        // Inside the wrapper, the list fills the whole state area.
        mRecyclerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        View stateView = wrapInStateView(mRecyclerView);
        if (parent != null) {
            parent.addView(stateView, index, params);
        } else {
            contentView = stateView;
        }
        if (mRecyclerView.getLayoutManager() == null) {
            // Only when the layout set none; the scroll listener casts to LinearLayoutManager, so
            // any other manager must extend it.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        mAdapter = onCreateAdapter();
        mRecyclerView.setAdapter((RecyclerView.Adapter) mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // E.g. with 20 items, showing position 18 triggers a request. This fires on every
                // scroll step; the presenter's open-request and page checks keep it to one load.
                if (manager.findLastVisibleItemPosition() >= manager.getItemCount() - 2) {
                    mPresenter.loadNextPage();
                }
            }
        });
        // Created after the listener is attached; the listener reads mPresenter only when a scroll
        // happens.
        mPresenter = onCreatePresenter();
        registerPageLifecycle(mPresenter);
        return onMainViewInflated(contentView);
    }

    @Override
    protected void onLoadFinished() {
        super.onLoadFinished();
        // The first load goes through reload, so it shows the loading state before page 1 is
        // requested.
        mPresenter.reload();
    }

    @Override
    protected void onRetryRequested() {
        mPresenter.reload();
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void flushData(List datas) {
        mAdapter.flushData(datas);
    }

    @Override
    public void appendData(List datas) {
        mAdapter.appendData(datas);
    }
}
