/*
 * Draws a pull indicator whose shape and label follow a scroll offset. setOffset negates the
 * incoming offset, stores it, updates the label, and invalidates. onDraw fills a faint shape with
 * a straight right edge and a left edge curved by a control point that moves further left as the
 * offset grows. Once the stored offset reaches MAX, the label switches text and slides right by
 * the excess; isMaxOffset reports that same threshold.
 */
package com.youku.planet.postpublish.publish.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.youku.planet.community.R;
import com.youku.utils.DimenUtil;

public class OverScrollView extends FrameLayout {

    /**
     * ARGB white with alpha 0x06, so the fill is barely visible.
     */
    private static final int COLOR = 0x06FFFFFF;
    private static final float GAP = DimenUtil.dpToPx(30);
    private static final float MAX = DimenUtil.dpToPx(40);
    private TextView mDesc;
    private float mOffset;
    private Paint mPaint;
    private Path mPath = new Path();

    public OverScrollView(Context context) {
        this(context, null);
    }

    public OverScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        // FrameLayout skips onDraw by default; without this the shape would never be drawn.
        setWillNotDraw(false);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.publish_fragment_homepage_overscrollview, this, true);
        mDesc = (TextView) view.findViewById(R.id.action);
    }

    public boolean isMaxOffset() {
        if (mOffset >= MAX) {
            return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        float max = MAX;
        float x = mOffset;
        mPath.reset();
        // Keeps the straight edge at least MAX from the left even for small offsets.
        if (x < max) {
            x = max;
        }
        float gap = GAP;
        mPath.moveTo(x, 0);
        mPath.lineTo(x - gap, 0);
        // With an offset of 200 px, the control point's x is -50, so the curve bows left of the
        // view's edge.
        mPath.quadTo(-mOffset / 4, getHeight() / 2, x - gap, getHeight());
        mPath.lineTo(x, getHeight());
        mPath.close();
        mPaint.setColor(COLOR);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(mPath, mPaint);
        canvas.restore();
    }

    public void setOffset(float offset) {
        // Pulling is reported as a negative offset, so negation makes a larger pull a larger
        // positive value. At density 3, MAX is 120 px, and setOffset(-150) moves the label 30 px.
        mOffset = -offset;
        if (mOffset >= MAX) {
            mDesc.setTranslationX(mOffset - MAX);
            mDesc.setText(R.string.publish_release_entry);
        } else {
            mDesc.setTranslationX(0f);
            mDesc.setText(R.string.publish_more_quest);
        }
        invalidate();
    }


}
