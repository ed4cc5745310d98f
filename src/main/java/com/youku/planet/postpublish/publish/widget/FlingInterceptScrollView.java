/*
 * Runs one optional callback each time the view starts a fling, after the normal fling has begun.
 * Setting a new action replaces the old one, and null turns it off.
 */
package com.youku.planet.postpublish.publish.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import rx.functions.Action0;

/**
 * A scroll view that tells when the user flings it.
 */
public class FlingInterceptScrollView extends ScrollView {
    private Action0 mOnFlingAction;

    public FlingInterceptScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFlingAction(Action0 action) {
        mOnFlingAction = action;
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
        if (mOnFlingAction != null) {
            mOnFlingAction.call();
        }
    }
}
