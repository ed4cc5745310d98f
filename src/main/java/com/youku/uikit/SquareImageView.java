/*
 * Makes an image view's height follow its width by the integer ratio ratio_height / ratio_width,
 * which is 1:1 by default.
 */
package com.youku.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按宽高比显示的ImageView（默认长宽相等），以宽度为准
 */
public class SquareImageView extends ImageView {
    private static final String LOG_TAG  = "SquareImageView";

    private int mRatioWidth = 1;
    private int mRatioHeight = 1;

    public SquareImageView(Context context) {
        super(context);
        initAttributeSet(context, null, 0);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributeSet(context, attrs, 0);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributeSet(context, attrs, defStyle);
    }

    private void initAttributeSet(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatioView, defStyleAttr, 0);
        if (ta == null) {
            return;
        }
        // Only attributes actually present are visited, so any ratio left unset keeps its default
        // of 1.
        int count = ta.getIndexCount();
        for (int i = count - 1; i >= 0; i--) {
            int attr = ta.getIndex(i);
            if (attr == R.styleable.RatioView_ratio_height) {
                mRatioHeight = ta.getInteger(attr, mRatioHeight);
            } else if (attr == R.styleable.RatioView_ratio_width) {
                mRatioWidth = ta.getInteger(attr, mRatioWidth);
            }
        }
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specModeW = MeasureSpec.getMode(widthMeasureSpec);
        int specSizeW = MeasureSpec.getSize(widthMeasureSpec);
        // Any bounded width fixes the height exactly: width 300 with ratio_width 16 and
        // ratio_height 9 gives 9 * 300 / 16 = 168 px after integer truncation. An UNSPECIFIED
        // width keeps the original height spec.
        if (specModeW != MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mRatioHeight * specSizeW / mRatioWidth, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
