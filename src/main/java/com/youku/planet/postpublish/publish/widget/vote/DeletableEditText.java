/*
 * Builds in code a horizontal row of a single-line, borderless edit box that takes the remaining
 * width, followed by a clear icon at its own size. The clear listener is handed the whole
 * DeletableEditText rather than the icon, so one shared listener can tell which row was tapped.
 */
package com.youku.planet.postpublish.publish.widget.vote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An edit box with a clear icon. Tapping the icon reports this view to the clear listener.
 */
public class DeletableEditText extends LinearLayout {
    private final EditText mEditText;
    private final TextView mClearIcon;
    private OnClickListener mOnClearListener;

    public DeletableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mEditText = new EditText(context);
        mEditText.setSingleLine(true);
        mEditText.setBackground(null);
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mClearIcon = new TextView(context);
        mClearIcon.setText("删除");
        mClearIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClearListener != null) {
                    // If no clear listener is set, tapping the icon does nothing.
                    mOnClearListener.onClick(DeletableEditText.this);
                }
            }
        });
        addView(mClearIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnClearListener(OnClickListener listener) {
        mOnClearListener = listener;
    }

    public String getText() {
        // Returns an empty string, not null, when the box is empty.
        return mEditText.getText().toString();
    }

    public void setHint(CharSequence hint) {
        mEditText.setHint(hint);
    }

    public void setClearIconVisible(boolean visible) {
        mClearIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    public EditText getEditText() {
        return mEditText;
    }
}
