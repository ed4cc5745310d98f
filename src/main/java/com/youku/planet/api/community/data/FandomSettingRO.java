/*
 * Request with the fandom id and the same two profile fields to save.
 */
package com.youku.planet.api.community.data;

/**
 * A fandom's profile to read or save.
 */
public class FandomSettingRO {
    public long mFandomId;
    public String mSlogan;
    public String mHeadPicUrl;
}
