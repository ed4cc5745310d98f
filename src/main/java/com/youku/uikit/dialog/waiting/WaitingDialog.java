/*
 * A no-title dialog showing a spinner, with a text line under it when a message string resource is
 * set. The resource is read only while onCreateView builds the layout.
 */
package com.youku.uikit.dialog.waiting;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.youku.uikit.dialog.base.UIDialogFragment;

/**
 * A spinner with an optional message, shown while work runs.
 */
public class WaitingDialog extends UIDialogFragment {

    /**
     * 0 means no message line.
     */
    private int mMessageRes;

    public WaitingDialog() {
    }

    public WaitingDialog(int messageRes) {
        mMessageRes = messageRes;
    }

    /**
     * Takes effect only if called before the view is built.
     */
    public void setMessage(int messageRes) {
        mMessageRes = messageRes;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Converts 16 dp to pixels: at a density of 2.0 the padding is 32 px on every side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(inflater.getContext()));
        if (mMessageRes != 0) {
            TextView message = new TextView(inflater.getContext());
            message.setText(mMessageRes);
            layout.addView(message);
        }
        return layout;
    }
}
