/*
 * Keeps the paging state for a list page. mPage is the page last asked for, mLoading blocks a
 * second request while one is out, and mHasMore stops scroll paging after an empty or final page.
 * Requests go out through requestPage to onReloadData, which subclasses implement. Results come
 * back through updateDataList for whole pages or appendDataList for extra rows; both clear
 * mLoading, feed the adapter and show the end footer once nothing more follows.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.youku.planet.common.vo.Extra;
import com.youku.planet.community.R;
import com.youku.planet.postpublish.publish.widget.DragUpdateListView;
import com.youku.planet.postpublish.publish.widget.draglistview.IPagingListAdapter;
import com.youku.uiframework.ActionBarLayoutFragment;
import com.youku.uiframework.widget.StateView;

import java.util.List;

/**
 * A page with an action bar and a paged list (id drag_list_view in listViewLayoutId): an optional
 * header and footer, page 1 loaded when the page starts and the next page when the list is
 * scrolled to its end, until a page comes back empty.
 */
public abstract class PagingListWithActionBarFragment extends ActionBarLayoutFragment {
    private DragUpdateListView mListView;
    private IPagingListAdapter mAdapter;
    private View mFooterView;
    /**
     * Stays 0 until the first request, which keeps the scroll listener from paging before page 1
     * has been asked for.
     */
    private int mPage;
    private boolean mLoading;
    private boolean mHasMore = true;
    /**
     * The Extra from the last updateDataList call, compared by reference to tell a continuing page
     * from a fresh list.
     */
    private Extra mExtra;

    protected abstract int listViewLayoutId();

    protected abstract IPagingListAdapter onCreateAdapter(DragUpdateListView listView, Context context);

    protected View onCreateHeaderView(LayoutInflater inflater, ListView listView) {
        return null;
    }

    protected View onCreateFooterView(LayoutInflater inflater, ListView listView) {
        return null;
    }

    protected void onContentViewInflated(View contentView) {
    }

    /**
     * Loads page pageNo; turnPage is true when the user scrolled for more.
     */
    public void onReloadData(int pageNo, boolean turnPage) {
    }

    protected boolean needNumberFooterView() {
        return true;
    }

    public boolean needAutoSateView() {
        return true;
    }

    public boolean needApplyNavigationBarStyle() {
        return false;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(listViewLayoutId(), container, false);
        mListView = (DragUpdateListView) content.findViewById(R.id.drag_list_view);
        // Runs after the list is found but before the header, footer and adapter are attached.
        onContentViewInflated(content);
        View header = onCreateHeaderView(inflater, mListView);
        // Header and footer are added before setAdapter, which ListView requires on older platform
        // versions.
        if (header != null) {
            mListView.addHeaderView(header);
        }
        mFooterView = onCreateFooterView(inflater, mListView);
        if (mFooterView != null) {
            mListView.addFooterView(mFooterView);
            // The footer starts hidden and is shown only once paging ends.
            mFooterView.setVisibility(View.GONE);
        }
        mAdapter = onCreateAdapter(mListView, getActivity());
        mListView.setAdapter(mAdapter);
        mListView.addOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Fires when the last row is visible: first 10, visible 5 and total 15 give 15 >=
                // 15, so it asks for mPage + 1. The loading, more and started checks stop repeated
                // requests while scroll events keep coming.
                if (total > 0 && first + visible >= total && mHasMore && !mLoading && mPage > 0) {
                    requestPage(mPage + 1, true);
                }
            }
        });
        return content;
    }

    @Override
    protected void onLoadFinished() {
        super.onLoadFinished();
        if (needAutoSateView()) {
            // With the auto state view on, the page shows loading until updateDataList marks
            // success.
            setState(StateView.State.LOADING);
        }
        requestPage(1, false);
    }

    /**
     * Starts over from page 1.
     */
    public void refreshData() {
        // Reopens paging that an earlier empty or final page had closed.
        mHasMore = true;
        requestPage(1, false);
    }

    private void requestPage(int page, boolean turnPage) {
        // State is set before onReloadData, so a result delivered at once already sees the right
        // page and can clear mLoading.
        mLoading = true;
        mPage = page;
        onReloadData(page, turnPage);
    }

    /**
     * A page came back: status 0 or no rows ends the paging, other rows replace the list (page 1,
     * or paging state other than the last page's, as a reload from the first page hands) or are
     * appended to it.
     */
    public void updateDataList(int status, List data, Extra extra) {
        mLoading = false;
        // Status 0, null and no rows all count as empty. A non-empty page still ends paging when
        // its Extra says there is no more.
        boolean empty = status == 0 || data == null || data.isEmpty();
        mHasMore = !empty && (extra == null || extra.hasMore);
        if (!empty) {
            // Example: after page 1, a page 2 result carrying the same Extra object is appended,
            // while a different Extra object replaces the list and resets mPage to 1.
            if (mPage <= 1 || extra != mExtra) {
                mPage = 1;
                mAdapter.flushData(data);
            } else {
                mAdapter.appendData(data);
            }
        } else if (mPage <= 1) {
            mAdapter.clearData();
        }
        mExtra = extra;
        if (mFooterView != null) {
            mFooterView.setVisibility(mHasMore ? View.GONE : View.VISIBLE);
        }
        if (needAutoSateView()) {
            setState(StateView.State.SUCCESS);
        }
    }

    /**
     * More rows of the list came back; an empty part or one without more ends the paging.
     */
    public void appendDataList(List data, Extra extra) {
        // Leaves mPage and the state view untouched. A null part, as after a failed load, ends
        // paging and shows the footer.
        mLoading = false;
        mHasMore = data != null && !data.isEmpty() && (extra == null || extra.hasMore);
        if (data != null && !data.isEmpty()) {
            mAdapter.appendData(data);
        }
        if (mFooterView != null) {
            mFooterView.setVisibility(mHasMore ? View.GONE : View.VISIBLE);
        }
    }

    public DragUpdateListView getListView() {
        return mListView;
    }

    public IPagingListAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * These accessors pass straight to the adapter, which exists only after onCreateContentView.
     */
    public List getAllData() {
        return mAdapter.getAllData();
    }

    public void flushData(List data) {
        mAdapter.flushData(data);
    }

    public void removeData(Object data) {
        mAdapter.removeData(data);
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }
}
