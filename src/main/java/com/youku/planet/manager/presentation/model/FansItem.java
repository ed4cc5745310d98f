/*
 * A label with an int type tag that also acts as popup adapter data. getItemText returns label, so
 * whatever setLabel stored, null included, is what IPopupAdapterData callers receive.
 */
package com.youku.planet.manager.presentation.model;

import com.youku.uikit.dialog.popup.IPopupAdapterData;

public final class FansItem implements IPopupAdapterData {
    private String label;
    private int type;

    public final int getType() {
        return this.type;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setLabel(String str) {
        this.label = str;
    }

    @Override
    public String getItemText() {
        return this.label;
    }
}
