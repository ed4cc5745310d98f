/*
 * Plain holder of public fields that describe the signed-in user in one fandom and the manager
 * group they link to.
 */
package com.youku.planet.api.community.data;

/**
 * The signed-in user's place in a fandom, for the manager group page.
 */
public class UserFandomInfo {
    public long mUseId;
    public String mUserNickName;
    public int mUserIdentity;
    public int mUserLevel;
    public int mUserGender;
    public String mIconUrl;
    public String mLevelTitle;
    public long mManagerGroupId;
    public String mManagerGroupUrl;
    public long mDuration;
}
