/*
 * ViewPager whose touch interception never lets an exception escape.
 */
package com.ali.music.multiimageselector.view.iamge;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MultiViewPager extends ViewPager {

    public MultiViewPager(final Context context) {
        super(context);
    }

    public MultiViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Any Throwable from the base interception is printed and answered with false, so the
        // pager does not take that event and the gesture stays with the child.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }
}
