/*
 * A choice-list row: a centred TextView of fixed height holding the item's String.valueOf text.
 * One click listener, set in the constructor, reports the item and position most recently bound,
 * so a recycled row always reports its current item.
 */
package com.youku.uikit.dialog.choice;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.youku.uikit.R;
import com.youku.uikit.adapter.BaseHolderView;
import com.youku.uikit.adapter.IAdapterData;

/**
 * One row of the choice dialog's list: the item's text; a tap reports the item.
 */
public class MultiItemHolderView extends BaseHolderView {

    public interface Callback {
        void onMultiItemClick(IAdapterData itemData, int position);
    }

    private final TextView mTextView;
    private IAdapterData mData;
    private int mPosition;
    private Callback mCallback;

    public MultiItemHolderView(Context context) {
        super(context);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        // Every row shares the same height from a dimension resource, which PopupDialog also uses
        // for its rows.
        addView(mTextView, LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.choice_dialog_message_multi_item_height));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    // Stays silent until a callback is set, and a recycled row keeps the callback
                    // it was given.
                    mCallback.onMultiItemClick(mData, mPosition);
                }
            }
        });
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public void bindData(IAdapterData data, int position) {
        mData = data;
        mPosition = position;
        // String.valueOf shows the item's toString, and a null item shows as "null".
        mTextView.setText(String.valueOf(data));
    }
}
