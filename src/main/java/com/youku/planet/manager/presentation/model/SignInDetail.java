/*
 * Carries what the sign-in result view renders: content text, picture url, fandom name and a date
 * string. All four start as "", so they read without a null check until null is set.
 * SignInDetailPresenter fills them and formats date as yyyy.MM.dd.
 */
package com.youku.planet.manager.presentation.model;

public final class SignInDetail {
    private String content = "";
    private String picUrl = "";
    private String fandomName = "";
    private String date = "";

    public final String getContent() {
        return this.content;
    }

    public final void setContent(String str) {
        this.content = str;
    }

    public final String getPicUrl() {
        return this.picUrl;
    }

    public final void setPicUrl(String str) {
        this.picUrl = str;
    }

    public final String getFandomName() {
        return this.fandomName;
    }

    public final void setFandomName(String str) {
        this.fandomName = str;
    }

    public final String getDate() {
        return this.date;
    }

    public final void setDate(String str) {
        this.date = str;
    }
}
