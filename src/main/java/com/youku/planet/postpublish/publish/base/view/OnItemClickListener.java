/*
 * A callback that gets the clicked item, its position and the tapped view.
 */
package com.youku.planet.postpublish.publish.base.view;

import android.view.View;

/**
 * A click on one item of a list.
 */
public interface OnItemClickListener<T> {
    void onItemClick(int position, T item, View v);
}
