/*
 * A popup row whose id the caller reads back after a choice; the one-argument constructor gives id
 * 0.
 */
package com.youku.uikit.dialog.popup;

/**
 * A popup row with a text and the id its caller acts on.
 */
public class PopupItem implements IPopupAdapterData {

    private final String mText;
    private final int mId;

    public PopupItem(String text) {
        this(text, 0);
    }

    public PopupItem(String text, int id) {
        mText = text;
        mId = id;
    }

    public int getId() {
        return mId;
    }

    @Override
    public String getItemText() {
        return mText;
    }
}
