/*
 * Plain record that pairs one danmuku text with the video it was sent on.
 */
package com.youku.planet.api.communityplay.data;

/**
 * One danmuku of the star on a video.
 */
public class DanmukuContentPO {
    public String mArtistName;
    public String mContent;
    public String mVideoTitle;
    public String mVideoId;
}
