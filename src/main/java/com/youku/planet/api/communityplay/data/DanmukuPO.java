/*
 * Groups the star's danmuku entries with their time range and count, plus the id, image and texts
 * of the starting video.
 */
package com.youku.planet.api.communityplay.data;

import java.util.List;

/**
 * The danmuku the star sends on videos, and the video they start from.
 */
public class DanmukuPO {
    public DateDurationPO mDuration;
    public List<DanmukuContentPO> mContents;
    public long mCount;
    public String mVideoId;
    public String mImgUrl;
    public String mDescription;
    public String mTitle;
}
