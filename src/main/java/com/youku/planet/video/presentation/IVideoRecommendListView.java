package com.youku.planet.video.presentation;

import com.youku.uiframework.paging.PagingDataLoadView;

/**
 * The list of a fandom's recommended videos.
 */
public interface IVideoRecommendListView extends PagingDataLoadView {
}
