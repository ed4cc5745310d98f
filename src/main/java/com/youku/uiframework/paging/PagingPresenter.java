/*
 * Tracks paging in four fields: the page requested last, the page answered last, the reported page
 * count, and whether a request is open. refresh, reload and loadNextPage all start a request
 * through load. The answer comes through onLoadSuccess, onLoadFailure or updateData, which close
 * the request and push data and a state to the bound view.
 */
package com.youku.uiframework.paging;

import com.youku.uiframework.BasePresenter;

import java.util.List;

/**
 * Loads a list page by page (pages count from 1). A subclass requests page n in loadPage and
 * answers with onLoadSuccess(items, pageCount, n) or onLoadFailure. The bound view must be a
 * PagingDataLoadView.
 */
public abstract class PagingPresenter<V> extends BasePresenter<V> {
    /** updateData modes: replace the list, or add to it. */
    public static final int MODE_FLUSH = 2;
    public static final int MODE_APPEND = 3;
    /** updateData state that ends the page being loaded. */
    public static final int STATE_PAGE_LOADED = 2;

    private int mCurrentPage;
    private int mLoadedPage;
    private int mPageCount;
    /**
     * Set while a page is requested and cleared by any answer; it stops loadNextPage from asking
     * twice.
     */
    private boolean mLoading;

    public PagingPresenter(V view) {
        super(view);
    }

    /**
     * @param pullToRefresh true when the user pulled to refresh
     */
    protected abstract void loadPage(int page, boolean pullToRefresh);

    private PagingDataLoadView loadView() {
        return (PagingDataLoadView) mBindView;
    }

    private void load(int page, boolean pullToRefresh) {
        // Both fields are set before loadPage because a subclass may answer at once, and that
        // answer reads mCurrentPage.
        mLoading = true;
        mCurrentPage = page;
        loadPage(page, pullToRefresh);
    }

    /**
     * Loads page 1 again, keeping the list shown until it arrives.
     */
    public void refresh() {
        load(1, true);
    }

    /**
     * Shows the loading state and loads page 1.
     */
    public void reload() {
        loadView().showLoading();
        load(1, false);
    }

    public void loadNextPage() {
        // Before any page is answered both counts are 0, so nothing loads until page 1 reports a
        // page count.
        if (!mLoading && hasMoreData()) {
            // E.g. page 1 answered with pageCount 3 leads to a request for page 2; after page 3 is
            // answered, hasMoreData is false.
            load(mLoadedPage + 1, false);
        }
    }

    public boolean isLoading() {
        return mLoading;
    }

    /**
     * The page requested last.
     */
    public int getCurrentPage() {
        return mCurrentPage;
    }

    public boolean hasMoreData() {
        return mLoadedPage < mPageCount;
    }

    protected void resetPaging() {
        mCurrentPage = 0;
        mLoadedPage = 0;
        mPageCount = 0;
        mLoading = false;
    }

    /**
     * The requested page replaces the list when it is the first (an empty one shows no data) and
     * is added to it otherwise; page and pageCount decide whether more follow.
     */
    protected void onLoadSuccess(List data, int pageCount, int page) {
        mLoading = false;
        mLoadedPage = page;
        mPageCount = pageCount;
        // Decided by the requested page, not by the page argument; a current page of 0 after
        // resetPaging also counts as first.
        if (mCurrentPage <= 1) {
            loadView().flushData(data);
            if (data == null || data.isEmpty()) {
                loadView().showNoData();
                return;
            }
        } else {
            loadView().appendData(data);
        }
        loadView().showSuccess();
    }

    /**
     * A failed first page shows the failure state; a failed later page can be asked for again.
     */
    protected void onLoadFailure(Throwable e) {
        mLoading = false;
        // mLoadedPage stays as it was, so the next loadNextPage asks for the same page again.
        if (mCurrentPage <= 1) {
            loadView().showFailure(e != null ? e.getMessage() : null);
        }
    }

    /**
     * Hands items to the view without a page count: MODE_APPEND adds them to the list; MODE_FLUSH,
     * the answer after which nothing follows, replaces the list of a first page and leaves the
     * list of a later one. STATE_PAGE_LOADED ends the requested page, leaving one more to load
     * after MODE_APPEND and none after MODE_FLUSH.
     */
    protected void updateData(List data, int mode, int state) {
        // Without this state the request stays open and loadNextPage stays blocked, so several
        // updates can belong to one page.
        if (state == STATE_PAGE_LOADED) {
            mLoading = false;
            mLoadedPage = mCurrentPage;
            // E.g. on page 2, MODE_APPEND gives a count of 3 so loadNextPage goes on, while
            // MODE_FLUSH gives 2 and stops.
            mPageCount = mode == MODE_FLUSH ? mLoadedPage : mLoadedPage + 1;
        }
        if (mode == MODE_APPEND) {
            loadView().appendData(data);
        } else if (mCurrentPage <= 1) {
            loadView().flushData(data);
        }
        loadView().showSuccess();
    }

    protected void handleError(Throwable e) {
        onLoadFailure(e);
    }
}
