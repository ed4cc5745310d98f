/*
 * Receives a chosen popup row: its view, its item and its position.
 */
package com.youku.uikit.dialog.popup;

import android.view.View;

public interface OnSelectListener {
    void onSelect(View view, IPopupAdapterData data, int position);
}
