/*
 * A FrameLayout that always measures itself square, using its measured width as its height.
 */
package com.ali.music.multiimageselector.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MultiFrameLayout extends FrameLayout {
    public MultiFrameLayout(Context context) {
        super(context);
    }

    public MultiFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children keep the sizes from super's pass; only this layout's height changes, e.g. 300
        // wide gives 300x300.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
