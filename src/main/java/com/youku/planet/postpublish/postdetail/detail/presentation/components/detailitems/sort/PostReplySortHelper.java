/*
 * Wraps the inflated sort-row layout in an ItemViewAdapter and adds nothing of its own; binding
 * and click wiring come from the base adapter.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.sort;

import android.view.ViewGroup;

import com.youku.planet.postpublish.publish.base.view.adapter.ItemViewAdapter;

/**
 * A sort row held as an ItemViewAdapter; a tap on its tv_post_sort switches the order.
 */
public class PostReplySortHelper extends ItemViewAdapter {
    public PostReplySortHelper(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }
}
