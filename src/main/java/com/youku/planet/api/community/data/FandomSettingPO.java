/*
 * Holds the two editable profile fields as the server returns them.
 */
package com.youku.planet.api.community.data;

/**
 * A fandom's editable profile.
 */
public class FandomSettingPO {
    public String mHeadPicUrl;
    public String mSlogan;
}
