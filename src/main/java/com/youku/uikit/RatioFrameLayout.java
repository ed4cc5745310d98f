/*
 * Lets a FrameLayout take a height derived from its width by the ratio ratioHeight / ratioWidth.
 * The ratio comes from the RatioView attributes or from the setters, and each setter requests a
 * new layout. Without both parts of the ratio, or when the width is UNSPECIFIED, it measures as a
 * plain FrameLayout.
 */
package com.youku.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose height follows its width by ratioHeight / ratioWidth (attrs of RatioView);
 * without a ratio it measures as a plain FrameLayout.
 */
public class RatioFrameLayout extends FrameLayout {

    private int mRatioWidth;
    private int mRatioHeight;

    public RatioFrameLayout(Context context) {
        this(context, null);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatioView, defStyleAttr, 0);
        // A value of 0 means the attribute is unset, and the ratio stays off until both parts are
        // positive.
        mRatioWidth = ta.getInteger(R.styleable.RatioView_ratio_width, 0);
        mRatioHeight = ta.getInteger(R.styleable.RatioView_ratio_height, 0);
        ta.recycle();
    }

    public void setRatioWidth(int ratioWidth) {
        mRatioWidth = ratioWidth;
        requestLayout();
    }

    public void setRatioHeight(int ratioHeight) {
        mRatioHeight = ratioHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width gives no size to scale from, so such a pass keeps the incoming
        // specs.
        if (mRatioWidth > 0 && mRatioHeight > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The height is forced EXACTLY, so children are measured against it; with integer
            // division, a width of 300 at 16:9 gives 300 * 9 / 16 = 168.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width * mRatioHeight / mRatioWidth, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
