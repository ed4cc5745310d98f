/*
 * Holds one show card's display values; counts such as mTotalVV and mReputation arrive as strings,
 * and only mYear is numeric.
 */
package com.youku.planet.api.community.data;


/**
 * One show of an artist.
 */
public class ArtistShowPO {
    public String mShowName;
    public String mShowCategory;
    public String mEpisodeText;
    public String mReputation;
    public String mTotalVV;
    public String mVthumburl;
    public int mYear;
    public String mOriginalShowId;
}
