package com.youku.planet.manager.presentation.model;

/**
 * name and identityName are null until set, and SignInRecord passes them through unchanged.
 */
public final class SignInTexts {
    private String name;
    private String identityName;

    public final String getName() {
        return this.name;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final String getIdentityName() {
        return this.identityName;
    }

    public final void setIdentityName(String str) {
        this.identityName = str;
    }
}
