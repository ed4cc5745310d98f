/*
 * The search presenter clears the list and sets its single result line to either a count or an
 * empty message.
 */
package com.youku.planet.topic.presentation.port;

import com.youku.uiframework.paging.PagingDataLoadView;

/**
 * The topic search list: the count of the results, or the empty message.
 */
public interface IPostSearchTopicView extends PagingDataLoadView {
    void clearData();

    void showSearchResult(String countText);

    void showSearchEmpty(String message);
}
