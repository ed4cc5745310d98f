/*
 * Adds one hook to the paged list view so the presenter can ask for the new-post fallback.
 */
package com.youku.planet.topic.presentation.view.fragment;

import com.youku.uiframework.paging.PagingDataLoadView;

/**
 * A topic's hot posts; with none, the page shows its new posts instead.
 */
public interface IHotPostListView extends PagingDataLoadView {
    void switchToNewPostList();
}
