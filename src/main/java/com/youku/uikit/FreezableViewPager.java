/*
 * A ViewPager whose scrollTo calls are ignored while setCanScroll(false) is in effect, which keeps
 * it on the current scroll position.
 */
package com.youku.uikit;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager whose scrolling can be turned off
 */
public class FreezableViewPager extends ViewPager {
    private boolean mScrollable = true;

    public FreezableViewPager(Context context) {
        super(context);
    }

    public FreezableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void scrollTo(int x, int y) {
        // When scrolling is off, scroll requests are dropped rather than queued, so no jump
        // happens later when it is turned back on.
        if(mScrollable)
            super.scrollTo(x, y);
    }

    /**
     * Sets whether the pager can scroll.
     */
    public void setCanScroll(boolean scroll) {
        mScrollable = scroll;
    }
}
