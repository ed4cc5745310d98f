/*
 * A serializable pair of clip length and address with plain accessors.
 */
package com.youku.planet.postpublish.publish.post.presentation.vo;

import java.io.Serializable;

/**
 * An audio clip of a post; the length is in seconds.
 */
public class PostAudioModel implements Serializable {
    /**
     * Fixed version id; changing it makes instances serialized before unreadable.
     */
    private static final long serialVersionUID = 1L;
    private long mAudioLength;
    private String mAudioUrl;

    public long getAudioLength() {
        return mAudioLength;
    }

    public void setAudioLength(long audioLength) {
        mAudioLength = audioLength;
    }

    public String getAudioUrl() {
        return mAudioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        mAudioUrl = audioUrl;
    }
}
