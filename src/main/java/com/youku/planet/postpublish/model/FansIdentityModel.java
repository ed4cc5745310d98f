package com.youku.planet.postpublish.model;

import java.io.Serializable;

/**
 * A fan's sign-in identity in a fandom.
 */
public class FansIdentityModel implements Serializable {
    private static final long serialVersionUID = 1L;
    public boolean mIsSignIn;
    public int mSignInDays;
}
