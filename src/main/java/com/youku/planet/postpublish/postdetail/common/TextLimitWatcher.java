/*
 * A TextWatcher meant to be added to the same EditText it is built with; only afterTextChanged
 * acts.
 */
package com.youku.planet.postpublish.postdetail.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.youku.uikit.toast.ToastHelper;

/**
 * Keeps an edit box at most maxLength characters: longer input is cut back and a toast says so.
 */
public class TextLimitWatcher implements TextWatcher {
    private final EditText mEditText;
    private final int mToastRes;
    private int mMaxLength;

    public TextLimitWatcher(EditText editText, int maxLength, int toastRes) {
        mEditText = editText;
        mMaxLength = maxLength;
        mToastRes = toastRes;
    }

    /**
     * Lowering the limit does not trim the text already there; the new limit takes effect on the
     * next edit.
     */
    public void setMaxLength(int maxLength) {
        mMaxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > mMaxLength) {
            ToastHelper.show(mToastRes);
            // Deleting from the Editable runs afterTextChanged again, but the length then equals
            // the limit, so nothing repeats. With a limit of 10, a paste that reaches 14
            // characters shows one toast and keeps the first 10.
            s.delete(mMaxLength, s.length());
            // The cursor moves to the end, because the deletion may have removed the text it was
            // in.
            mEditText.setSelection(s.length());
        }
    }
}
