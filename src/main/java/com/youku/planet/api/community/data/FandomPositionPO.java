/*
 * Holds a banner's title, picture and Android schema link; PostListPO lists them on a feed's first
 * page.
 */
package com.youku.planet.api.community.data;


/**
 * An operating position (banner) of a fandom's feed.
 */
public class FandomPositionPO {
    public long mFandomId;
    public String mAndroidSchema;
    public String mPic;
    public String mTitle;
}
