/*
 * Base presenter for stream pages. Subclasses must load the first screen and may override
 * loadMore, which does nothing by default, to page further.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.page;

import com.youku.uiframework.BasePresenter;

/**
 * Loads a stream page: its first screen in loadData, the next part when the list reaches its end.
 */
public abstract class StreamFetchPresenter<V> extends BasePresenter<V> {

    public StreamFetchPresenter(V view) {
        super(view);
    }

    public abstract void loadData();

    public void loadMore() {
    }
}
