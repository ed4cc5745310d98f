/*
 * Builds a plain vertical list, with an optional title row and one row per builder item; the row
 * at the select index gets a different colour. A tap on a row reports the row to the listener and
 * then dismisses the dialog. The builder is only set through getInstance, so an instance the
 * system creates without one dismisses itself and shows no content.
 */
package com.youku.uikit.dialog.popup;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.uikit.R;
import com.youku.uikit.dialog.base.UIDialogFragment;

/**
 * A list of choices with an optional title; a tap reports the row to the listener and closes.
 */
public class PopupDialog extends UIDialogFragment {

    private PopupDialogBuilder mBuilder;
    private OnSelectListener mOnSelectListener;
    /**
     * -1 matches no row index, so no row is highlighted.
     */
    private int mSelectIndex = -1;

    public static PopupDialog getInstance(PopupDialogBuilder builder) {
        PopupDialog dialog = new PopupDialog();
        dialog.mBuilder = builder;
        // The builder's listener is copied once here, and a later setOnSelectListener on the
        // dialog replaces it.
        dialog.mOnSelectListener = builder.mOnSelectListener;
        return dialog;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    /** The row shown as selected, or -1 for none. */
    public void setSelectIndex(int index) {
        // Read only while onCreateView builds the rows, so it must be set before the dialog is
        // shown to have an effect.
        mSelectIndex = index;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        if (mBuilder == null) {
            // A recreated instance has no builder, because none is saved with the fragment, so it
            // closes instead of showing an empty list.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        // Any style other than STYLE_BOTTOM keeps the default centred window.
        if (window != null && mBuilder != null && mBuilder.mStyle == PopupDialogBuilder.STYLE_BOTTOM) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mBuilder == null) {
            return null;
        }
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        int rowHeight = getResources().getDimensionPixelSize(R.dimen.choice_dialog_message_multi_item_height);
        if (!TextUtils.isEmpty(mBuilder.mTitle)) {
            // The title row gets no click listener, so tapping it neither selects nor dismisses.
            TextView title = newRow(inflater, mBuilder.mTitle, getResources().getColor(R.color.ykp_c3));
            layout.addView(title, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        }
        // A null item list gives a dialog with only the title, or an empty one.
        int count = mBuilder.mItems == null ? 0 : mBuilder.mItems.size();
        for (int i = 0; i < count; i++) {
            // The final copies let each row's click report its own position and item.
            final int position = i;
            final IPopupAdapterData item = mBuilder.mItems.get(i);
            TextView row = newRow(inflater, item.getItemText(),
                    getResources().getColor(i == mSelectIndex ? R.color.ykp_c10 : R.color.ykp_c1));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSelectListener != null) {
                        mOnSelectListener.onSelect(v, item, position);
                    }
                    // Dismisses after the listener returns, even when no listener is set.
                    dismissDialog();
                }
            });
            layout.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        }
        return layout;
    }

    private static TextView newRow(LayoutInflater inflater, String text, int color) {
        TextView row = new TextView(inflater.getContext());
        row.setGravity(Gravity.CENTER);
        row.setText(text);
        row.setTextColor(color);
        return row;
    }
}
