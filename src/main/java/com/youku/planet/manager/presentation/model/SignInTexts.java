package com.youku.planet.manager.presentation.model;

/**
 * headline and body are null until set, and SignInRecord passes them through unchanged.
 */
public final class SignInTexts {
    private String headline;
    private String body;

    public final String getHeadline() {
        return this.headline;
    }

    public final void setHeadline(String str) {
        this.headline = str;
    }

    public final String getBody() {
        return this.body;
    }

    public final void setBody(String str) {
        this.body = str;
    }
}
