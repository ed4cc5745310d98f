/*
 * Plain data holder pairing a recommended video (id, title, label, play text, link) with a
 * recommended post (id, title, label, view text, link).
 */
package com.youku.planet.api.communityplay.data;

/**
 * The video and the post the event recommends, each with the page its tap opens.
 */
public class StarRecommendPO {
    public String mVideoId;
    public String mVideoTitle;
    public String mVideoLabel;
    public String mVideoPlayText;
    public String mVideoUrl;
    public long mPostId;
    public String mPostTitle;
    public String mPostLabel;
    public String mPostViewText;
    public String mPostUrl;
}
