/*
 * Embedded in FandomFansDetailPO as mSignVO; the day count is an int.
 */
package com.youku.planet.api.community.data;

/**
 * A fan's sign-in state in a fandom.
 */
public class FandomFansSignPO {
    public boolean mIsSignIn;
    public int mSignInDays;
}
