/*
 * Gives a popup row its text.
 */
package com.youku.uikit.dialog.popup;

/**
 * One row of a {@link PopupDialog}.
 */
public interface IPopupAdapterData {
    String getItemText();
}
