/*
 * Callbacks through which AdapterItemTouchCallback passes drag moves and dismissals to an adapter.
 */
package com.youku.planet.postpublish.publish.base.view;

/**
 * An adapter whose items can be dragged to another place or swiped away.
 */
public interface ItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
