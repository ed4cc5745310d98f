/*
 * Paged member list or picker contract, plus showing the total count in the title.
 */
package com.youku.planet.manager.presentation.view.port;

import com.youku.uiframework.paging.PagingDataLoadView;

/**
 * The member list (or picker) of a fandom.
 */
public interface IFansCommunityMembersView extends PagingDataLoadView {
    void showTitleCount(long count);
}
