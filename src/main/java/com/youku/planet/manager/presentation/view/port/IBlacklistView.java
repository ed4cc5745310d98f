/*
 * Paged blacklist contract, plus a count update and toasts given by resource id.
 */
package com.youku.planet.manager.presentation.view.port;

import com.youku.uiframework.paging.PagingDataLoadView;

/**
 * The blacklist of a fandom.
 */
public interface IBlacklistView extends PagingDataLoadView {
    void updateCount(int count);

    void showToast(int message);
}
