package com.youku.planet.manager.presentation.model;

/**
 * headPicUrl starts as "" but slogan starts as null, so only the first is usable without a
 * null check.
 */
public final class TextPair {
    private String headPicUrl = "";
    private String slogan;

    public final String getSlogan() {
        return this.slogan;
    }

    public final void setSlogan(String str) {
        this.slogan = str;
    }

    public final String getHeadPicUrl() {
        return this.headPicUrl;
    }

    public final void setHeadPicUrl(String str) {
        this.headPicUrl = str;
    }
}
