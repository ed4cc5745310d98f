/*
 * Draws one rectangle from the left edge whose width is the progress share of the view's width, in
 * a fixed blue.
 */
package com.youku.planet.postpublish.publish.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar filled to the recorded share of the longest recording.
 */
public class VideoRecordProgressView extends View {
    private final Paint mPaint = new Paint();
    private int mProgress;

    public VideoRecordProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#2692FF"));
    }

    /**
     * @param progress 0 to 100
     */
    public void setProgress(int progress) {
        // The value is clamped before the redraw: 150 becomes 100, and 37 on a 1080 px wide view
        // fills 399.6 px, because onDraw divides in float.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mPaint);
    }
}
