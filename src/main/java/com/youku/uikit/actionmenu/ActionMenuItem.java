/*
 * A menu entry that a popup can list: the title becomes the row text, and the id is returned by
 * both getItemId and getId.
 */
package com.youku.uikit.actionmenu;

import com.youku.uikit.dialog.popup.IPopupAdapterData;

/**
 * An action-bar menu entry, listed in a popup.
 */
public class ActionMenuItem implements IPopupAdapterData {

    private final int mId;
    private final String mTitle;

    public ActionMenuItem(int id, String title) {
        mId = id;
        mTitle = title;
    }

    public int getItemId() {
        return mId;
    }

    public int getId() {
        return getItemId();
    }

    @Override
    public String getItemText() {
        return mTitle;
    }
}
