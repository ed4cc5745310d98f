/*
 * Groups the two child-tap callbacks that PageListAdapter stores. Each gets the tapped view and
 * the row's ItemViewAdapter, and the long-click one returns a boolean.
 */
package com.youku.planet.postpublish.publish.base.view.adapter;

import android.view.View;

/**
 * Listeners for taps on the child views of a list row.
 */
public final class BaseQuickAdapter {
    private BaseQuickAdapter() {
    }

    public interface OnChildClickListener {
        void onChildClick(View view, ItemViewAdapter itemViewAdapter);
    }

    public interface OnChildLongClickListener {
        boolean onChildLongClick(View view, ItemViewAdapter itemViewAdapter);
    }
}
