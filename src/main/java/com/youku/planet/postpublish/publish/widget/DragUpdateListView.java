/*
 * Registers itself as the ListView's only scroll listener and passes every scroll callback on to
 * each listener added with addOnScrollListener, in the order they were added.
 */
package com.youku.planet.postpublish.publish.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView that tells several scroll listeners at once.
 */
public class DragUpdateListView extends ListView implements AbsListView.OnScrollListener {
    private final List<OnScrollListener> mScrollListeners = new ArrayList<>();

    public DragUpdateListView(Context context) {
        this(context, null);
    }

    public DragUpdateListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is done in the constructor so forwarding works from the start. setOnScrollListener
        // is not overridden, so calling it later replaces this forwarding. A listener added twice
        // is called twice, and there is no way to remove one.
        super.setOnScrollListener(this);
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        for (OnScrollListener listener : mScrollListeners) {
            listener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        for (OnScrollListener listener : mScrollListeners) {
            listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
