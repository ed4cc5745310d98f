package com.youku.planet.topic.presentation.port;

import com.youku.uiframework.paging.PagingDataLoadView;

/**
 * A list of topics.
 */
public interface ITopicItemView extends PagingDataLoadView {
}
