package com.youku.planet.manager.presentation.model;

/**
 * primaryText starts as "" but secondaryText starts as null, so only the first is usable without a
 * null check.
 */
public final class TextPair {
    private String primaryText = "";
    private String secondaryText;

    public final String getSecondaryText() {
        return this.secondaryText;
    }

    public final void setSecondaryText(String str) {
        this.secondaryText = str;
    }

    public final String getPrimaryText() {
        return this.primaryText;
    }

    public final void setPrimaryText(String str) {
        this.primaryText = str;
    }
}
