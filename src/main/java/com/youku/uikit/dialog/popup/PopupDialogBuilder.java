/*
 * Collects what PopupDialog shows, through chainable setters. PopupDialog reads the
 * package-private fields directly when it is created and when it builds its view, and it keeps
 * this object by reference.
 */
package com.youku.uikit.dialog.popup;

import java.util.List;

/**
 * What a {@link PopupDialog} lists: a title, the rows, the select listener and a style
 * ({@link #STYLE_CENTER} or {@link #STYLE_BOTTOM}).
 */
public class PopupDialogBuilder {

    public static final int STYLE_CENTER = 0;
    public static final int STYLE_BOTTOM = 1;

    String mTitle;
    List<? extends IPopupAdapterData> mItems;
    OnSelectListener mOnSelectListener;
    /**
     * PopupDialog checks only for STYLE_BOTTOM, so any other value acts as STYLE_CENTER.
     */
    int mStyle = STYLE_CENTER;

    public PopupDialogBuilder setTitle(String title) {
        mTitle = title;
        return this;
    }

    /**
     * The list is stored by reference, so changes made before the view is built show up as rows.
     */
    public PopupDialogBuilder setItems(List<? extends IPopupAdapterData> items) {
        mItems = items;
        return this;
    }

    public PopupDialogBuilder setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
        return this;
    }

    public PopupDialogBuilder setStyle(int style) {
        mStyle = style;
        return this;
    }
}
