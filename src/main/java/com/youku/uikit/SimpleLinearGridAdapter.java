/*
 * Holds a list and an item layout id, inflates a row view from that layout on request and binds it
 * by passing the item at a position to the subclass's bindItem. The list is kept by reference, so
 * changes to it show up in getItemCount.
 */
package com.youku.uikit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Feeds {@link SimpleLinearListView} and {@link SimpleGridView}: one item layout, bound per item.
 */
public abstract class SimpleLinearGridAdapter {

    private List mList;
    private int mItemLayoutId;

    public SimpleLinearGridAdapter(List list) {
        this(list, 0);
    }

    public SimpleLinearGridAdapter(List list, int itemLayoutId) {
        mList = list;
        mItemLayoutId = itemLayoutId;
    }

    public int getItemCount() {
        // A null list counts as empty, but getItem still calls get on it, so with a null list no
        // position may be bound.
        return mList == null ? 0 : mList.size();
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    public void setItemLayoutId(int itemLayoutId) {
        mItemLayoutId = itemLayoutId;
    }

    /** Inflated with the parent's layout params, not attached; null without an item layout. */
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        return mItemLayoutId == 0 ? null : inflater.inflate(mItemLayoutId, parent, false);
    }

    public void bindView(View view, int position) {
        // Looks up the item here, so bindItem receives both the item and its position.
        bindItem(view, getItem(position), position);
    }

    protected abstract void bindItem(View view, Object item, int position);
}
