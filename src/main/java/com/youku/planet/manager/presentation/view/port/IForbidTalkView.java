/*
 * Paged view port of the muted-users screen, which also receives the current count and short
 * messages.
 */
package com.youku.planet.manager.presentation.view.port;

import com.youku.uiframework.paging.PagingDataLoadView;

/**
 * The muted users list.
 */
public interface IForbidTalkView extends PagingDataLoadView {
    void updateCount(int count);

    void showToast(int message);
}
