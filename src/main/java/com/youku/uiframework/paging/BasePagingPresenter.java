/*
 * Forwards to PagingPresenter under other names: onPageLoaded to onLoadSuccess, onPageError to
 * onLoadFailure, and resetPage to resetPaging; getView returns the bound view mBindView.
 */
package com.youku.uiframework.paging;

import java.util.List;

/**
 * A PagingPresenter under the names its subclasses use.
 */
public abstract class BasePagingPresenter<V> extends PagingPresenter<V> {

    public BasePagingPresenter(V view) {
        super(view);
    }

    public V getView() {
        return mBindView;
    }

    protected void onPageLoaded(List data, int pageCount, int page) {
        onLoadSuccess(data, pageCount, page);
    }

    protected void onPageError(Throwable e) {
        onLoadFailure(e);
    }

    protected void resetPage() {
        resetPaging();
    }
}
