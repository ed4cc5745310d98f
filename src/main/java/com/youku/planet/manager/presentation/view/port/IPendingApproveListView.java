/*
 * Paged view port of the pending-applications screen, which also receives the count shown in its
 * title.
 */
package com.youku.planet.manager.presentation.view.port;

import com.youku.uiframework.paging.PagingDataLoadView;

/**
 * The pending manager applications of a fandom.
 */
public interface IPendingApproveListView extends PagingDataLoadView {
    void updateTitle(int count);
}
