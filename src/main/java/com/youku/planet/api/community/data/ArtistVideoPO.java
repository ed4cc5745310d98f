/*
 * Holds one video card; mTotalVV is a display string, not a number.
 */
package com.youku.planet.api.community.data;


/**
 * One video of an artist.
 */
public class ArtistVideoPO {
    public String mTitle;
    public int mSeconds;
    public String mThumburl;
    public String mTotalVV;
    public String mOriginalVideoId;
}
