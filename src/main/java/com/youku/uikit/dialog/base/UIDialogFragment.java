/*
 * Base of the kit's dialogs. showDialog sets mShowing and shows the dialog once, tagged with the
 * class name; dismissDialog, onDismiss and, by default, onStop clear the flag again. Width and
 * outside-touch settings are stored and applied when the dialog exists: the width in onStart, and
 * the outside-touch setting in onCreateDialog or at once.
 */
package com.youku.uikit.dialog.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Base of the kit's dialogs: shown on an Activity's or a Fragment's fragment manager, with an
 * optional fixed width, outside-touch setting and dismissal when the host stops.
 */
public abstract class UIDialogFragment extends DialogFragment {

    /**
     * A value of 0 or less keeps the dialog's own width.
     */
    private int mWidthPixels;
    private boolean mCanceledOnTouchOutside = true;
    private boolean mDismissWhenStop = true;
    /**
     * Blocks a second show while one is pending or visible; set before show and cleared on every
     * dismissal path.
     */
    private boolean mShowing;
    private DialogInterface.OnDismissListener mOnDismissListener;

    protected void setDialogSpecifyWidthPixels(int widthPixels) {
        mWidthPixels = widthPixels;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        mCanceledOnTouchOutside = cancel;
        // A setting made before the dialog exists is applied later, in onCreateDialog.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancel);
        }
    }

    public void setDialogDismissWhenStop(boolean dismissWhenStop) {
        mDismissWhenStop = dismissWhenStop;
    }

    public void setDialogOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    public void showDialog(FragmentActivity activity) {
        show(activity.getSupportFragmentManager());
    }

    public void showDialog(Fragment fragment) {
        // getFragmentManager is null while the fragment is not attached, and then show returns
        // without showing anything.
        show(fragment.getFragmentManager());
    }

    private void show(FragmentManager manager) {
        if (manager == null || mShowing) {
            return;
        }
        mShowing = true;
        show(manager, getClass().getSimpleName());
    }

    public boolean isDialogShowing() {
        return mShowing;
    }

    public void dismissDialog() {
        if (isAdded()) {
            // The allowing-state-loss variant still works after the host has saved its state, for
            // example when called from onStop.
            dismissAllowingStateLoss();
        }
        mShowing = false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null && mWidthPixels > 0) {
            // Runs after super.onStart, where the dialog window has been shown, and the height
            // wraps the content.
            window.setLayout(mWidthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // By default the dialog closes whenever the host stops, so it does not reappear when the
        // host comes back.
        if (mDismissWhenStop) {
            dismissDialog();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mShowing = false;
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }
}
