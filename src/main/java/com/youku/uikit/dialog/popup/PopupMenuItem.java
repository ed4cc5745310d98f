/*
 * A PopupItem that always takes an explicit id.
 */
package com.youku.uikit.dialog.popup;

public class PopupMenuItem extends PopupItem {

    public PopupMenuItem(String text, int id) {
        super(text, id);
    }
}
