package com.youku.planet.manager.presentation.model;

/**
 * Every field is null until set, with no "" defaults, so callers must handle null before
 * displaying.
 */
public final class PageInfo {
    private String badge;
    private String coverUrl;
    private String description;
    private String name;
    private String url;

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String str) {
        this.url = str;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String str) {
        this.description = str;
    }

    public final String getCoverUrl() {
        return this.coverUrl;
    }

    public final void setCoverUrl(String str) {
        this.coverUrl = str;
    }

    public final String getBadge() {
        return this.badge;
    }

    public final void setBadge(String str) {
        this.badge = str;
    }
}
