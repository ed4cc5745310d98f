/*
 * Holds one video's URL, cover picture URL and length.
 */
package com.youku.planet.api.community.data;

/**
 * A video of a reply.
 */
public class PostVideoPO {
    public String mVideoUrl;
    public String mVideoPicUrl;
    public long mVideoLength;
}
