/*
 * Holds one episode's state and display data as the server sends it; unlike ArtistVideoPO, its
 * mTotalVV is a long, not a string.
 */
package com.youku.planet.api.community.data;


/**
 * One episode of a show.
 */
public class ArtistVideoDetailPO {
    public boolean mIsNew;
    public long mLastUpdate;
    public String mOriginalVideoId;
    public boolean mPaid;
    public int mSeconds;
    public String mShowId;
    public boolean mShowVideoCompleted;
    public boolean mShowVideoInvisible;
    /**
     * The episode's sequence number within its show, kept as an int next to the stage and type
     * strings.
     */
    public int mShowVideoSeq;
    public String mShowVideoStage;
    public String mShowVideoSubStage;
    public String mShowVideoType;
    public int mState;
    public String mThumburl;
    public String mTitle;
    public long mTotalVV;
    public String mVideoUrl;
    public String mVideoid;
}
