/*
 * Tests PagingPresenter with a view that records each call as a string in mCalls, where flush and
 * append include the list's toString. Its loadPage override only records the page number in
 * mRequested. Tests call the presenter's load methods and feed results back by hand with
 * onLoadSuccess and onLoadFailure, so every step runs synchronously in the order written.
 */
package com.youku.uiframework.paging;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Page 1 replaces the list and an empty one means no data; later pages are appended, one at a
 * time and never past the last; only a failed first page shows the failure.
 */
public class PagingPresenterTest {
    private final List<String> mCalls = new ArrayList<>();

    private final PagingDataLoadView mView = new PagingDataLoadView() {
        public void showLoading() { mCalls.add("loading"); }
        public void showSuccess() { mCalls.add("success"); }
        public void showNoData() { mCalls.add("nodata"); }
        public void showFailure(String message) { mCalls.add("failure"); }
        public void flushData(List data) { mCalls.add("flush" + data); }
        public void appendData(List data) { mCalls.add("append" + data); }
    };

    private final List<Integer> mRequested = new ArrayList<>();

    private final PagingPresenter<PagingDataLoadView> mPresenter = new PagingPresenter<PagingDataLoadView>(mView) {
        @Override
        protected void loadPage(int page, boolean pullToRefresh) {
            mRequested.add(page);
        }
    };

    @Test
    public void pagesFillTheListInOrderUpToTheLast() {
        // reload requests page 1 and shows loading, and loadNextPage before page 1 arrives
        // requests nothing. After page 1, page 2 is requested; its failure shows nothing, so the
        // next loadNextPage asks for page 2 again. Once page 2 is appended no further page is
        // requested, which gives requests 1, 2, 2.
        mPresenter.reload();
        mPresenter.loadNextPage();
        mPresenter.onLoadSuccess(Arrays.asList("a"), 2, 1);
        mPresenter.loadNextPage();
        mPresenter.onLoadFailure(new Exception());
        mPresenter.loadNextPage();
        mPresenter.onLoadSuccess(Arrays.asList("b"), 2, 2);
        mPresenter.loadNextPage();
        assertEquals(Arrays.asList(1, 2, 2), mRequested);
        assertEquals(Arrays.asList("loading", "flush[a]", "success", "append[b]", "success"), mCalls);
    }

    @Test
    public void emptyOrFailedFirstPageShowsItsState() {
        mPresenter.reload();
        // An empty first page still flushes the list and then shows no data; after resetPaging,
        // refresh records no loading call, and its failure on page 1 shows the failure.
        mPresenter.onLoadSuccess(Collections.emptyList(), 0, 1);
        mPresenter.resetPaging();
        mPresenter.refresh();
        mPresenter.onLoadFailure(new Exception());
        assertEquals(Arrays.asList("loading", "flush[]", "nodata", "failure"), mCalls);
    }

    @Test
    public void failedReloadAfterLoadedPagesShowsTheFailure() {
        mPresenter.reload();
        mPresenter.onLoadSuccess(Arrays.asList("a"), 2, 1);
        // A reload after data is shown starts again at page 1 with loading, so its failure is
        // shown instead of being ignored like a later page's.
        mPresenter.reload();
        mPresenter.onLoadFailure(new Exception());
        assertEquals(Arrays.asList("loading", "flush[a]", "success", "loading", "failure"), mCalls);
    }
}
