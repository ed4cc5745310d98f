/*
 * A serializable video description; duration, type and size are public fields while the two
 * addresses use accessors.
 */
package com.youku.planet.postpublish.publish.post.presentation.vo;

import java.io.Serializable;

/**
 * A video of a post: its cover, address, length, content type and size.
 */
public class PostVideoModel implements Serializable {
    private static final long serialVersionUID = 1L;
    public long duration;
    public int mType;
    /**
     * Width and height stay 0 until set, so a reader dividing by them must check first.
     */
    public int mWidth;
    public int mHeight;
    private String mVideoPicUrl;
    private String mVideoUrl;

    public String getVideoPicUrl() {
        return mVideoPicUrl;
    }

    public void setVideoPicUrl(String videoPicUrl) {
        mVideoPicUrl = videoPicUrl;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        mVideoUrl = videoUrl;
    }
}
