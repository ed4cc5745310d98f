/*
 * Draws a text glyph, optionally over a second glyph painted first with its own Paint at the same
 * size and centre, so the two stack. In checkable mode a tap calls setChecked, which stores the
 * state, refreshes the drawable state so onCreateDrawableState can add state_checked, and tells
 * the listener.
 */
package com.youku.uikit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A glyph drawn as text, optionally over a background glyph, and optionally checkable: a tap
 * toggles the checked state and tells the listener.
 */
public class IconTextView extends TextView {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(IconTextView buttonView, boolean isChecked, boolean firstCheck);
    }

    private boolean mCheckable;
    private boolean mChecked;
    /**
     * True until the first setChecked call, so that call always reaches the listener, with
     * firstCheck true, even when the value does not change.
     */
    private boolean mFirstCheck = true;
    private String mBkgText;
    private final Paint mBkgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public IconTextView(Context context) {
        this(context, null);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Centring the foreground text lines it up with the background glyph, which onDraw draws
        // at the view's centre.
        setGravity(Gravity.CENTER);
        mBkgPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public boolean performClick() {
        if (mCheckable) {
            // The state flips before super.performClick, so click listeners already read the new
            // value.
            setChecked(!mChecked);
        }
        return super.performClick();
    }

    /** Size in pixels. */
    public void setTextSize(int px) {
        // An int argument picks this pixel overload, while a float argument still goes to
        // TextView's scaled-pixel setTextSize.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    /** Nothing in the kit reads the flag: the glyph keeps the size it is given. */
    public void setFixedTextSize(boolean fixed) {
    }

    public void setBkgText(String text) {
        mBkgText = text;
        invalidate();
    }

    public void setBkgTextColor(int color) {
        mBkgPaint.setColor(color);
        invalidate();
    }

    public void setCheckable(boolean checkable) {
        mCheckable = checkable;
        // Clickability is only ever switched on; after setCheckable(false) the view stays
        // clickable, but taps no longer toggle.
        if (checkable) {
            setClickable(true);
        }
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        // Repeated values are dropped only after the first call: on a new view, setChecked(false)
        // reports (false, true), and a second setChecked(false) returns here.
        if (mChecked == checked && !mFirstCheck) {
            return;
        }
        boolean first = mFirstCheck;
        mFirstCheck = false;
        mChecked = checked;
        refreshDrawableState();
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, checked, first);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // The extra slot holds state_checked; mergeDrawableStates writes into this array and needs
        // the room.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (mChecked) {
            mergeDrawableStates(state, new int[]{android.R.attr.state_checked});
        }
        return state;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!TextUtils.isEmpty(mBkgText)) {
            mBkgPaint.setTextSize(getTextSize());
            // Centres the glyph vertically, because ascent is negative: with height 100, ascent
            // -30 and descent 10, y = 50 - (-20 / 2) = 60.
            float y = getHeight() / 2f - (mBkgPaint.descent() + mBkgPaint.ascent()) / 2f;
            canvas.drawText(mBkgText, getWidth() / 2f, y, mBkgPaint);
        }
        super.onDraw(canvas);
    }
}
