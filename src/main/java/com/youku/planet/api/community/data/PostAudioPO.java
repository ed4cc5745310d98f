/*
 * Holds one clip's URL and length; PostContentPO and PostContentRO list them.
 */
package com.youku.planet.api.community.data;

/**
 * An audio clip; length in seconds.
 */
public class PostAudioPO {
    public String mAudioUrl;
    public long mAudioLength;
}
