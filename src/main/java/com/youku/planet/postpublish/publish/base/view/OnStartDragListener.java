/*
 * A callback that gets the holder whose drag should start.
 */
package com.youku.planet.postpublish.publish.base.view;

import android.support.v7.widget.RecyclerView;

/**
 * Told when an item's drag handle is pressed.
 */
public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
