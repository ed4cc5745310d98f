/*
 * Paged view port of the manager-group screen. Besides list loading, it receives the title count
 * and re-renders a row when a manager recall is started or cancelled. It also exposes its activity
 * and can refresh or close itself.
 */
package com.youku.planet.manager.presentation.view.port;

import android.app.Activity;
import android.view.View;

import com.youku.planet.manager.presentation.view.adapter.holder.ManagerGroupViewHolder;
import com.youku.uiframework.paging.PagingDataLoadView;

/**
 * The manager groups of a fandom.
 */
public interface IManagerGroupListView extends PagingDataLoadView {
    void updateTitle(int count);

    void renderMemberGridViewAfterRecall(View view);

    void renderRecallManagerView(ManagerGroupViewHolder holder);

    void renderCancelRecallManagerView(ManagerGroupViewHolder holder);

    Activity getCurrentActivity();

    void refresh();

    void finishView();
}
