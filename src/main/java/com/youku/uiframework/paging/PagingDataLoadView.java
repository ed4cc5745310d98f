/*
 * PagingPresenter casts its bound view to this interface; PagingRecyclerViewFragment implements it
 * and passes the list data to its adapter.
 */
package com.youku.uiframework.paging;

import java.util.List;

/**
 * The view a PagingPresenter fills: page 1 replaces the list, later pages are appended.
 */
public interface PagingDataLoadView {
    void showLoading();

    void showSuccess();

    void showNoData();

    void showFailure(String message);

    void flushData(List data);

    void appendData(List data);
}
