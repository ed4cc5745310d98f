// Stand-in for com.youku.widget.XRecyclerView, the host app's RecyclerView with pull-to-refresh
// and a "no more" footer (outside code): it keeps the refresh and no-more states the pages set.
package com.youku.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class XRecyclerView extends RecyclerView {
    private boolean mPullRefreshEnabled = true;
    private boolean mRefreshing;
    private boolean mNoMore;
    private boolean mNoMoreHintStay;

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    /** Refreshing shows only while pull refresh is enabled. */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing && mPullRefreshEnabled;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void setNoMore(boolean noMore) {
        mNoMore = noMore;
    }

    public void setNoMoreHintStay(boolean stay) {
        mNoMoreHintStay = stay;
    }
}
