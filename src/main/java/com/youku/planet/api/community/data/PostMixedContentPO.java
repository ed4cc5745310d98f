/*
 * Holds one block of a PostPO; it has the same fields as PostMixedContentRO, which sends blocks on
 * create and modify.
 */
package com.youku.planet.api.community.data;

/**
 * One content block of a post: 1 text, 2 image, 3 audio, 4 video by vid, 5 GIF, 6 video.
 */
public class PostMixedContentPO {
    public int mType;
    public String mContent;
    public int mWidth;
    public int mLength;
    public int mAudioLength;
    public String mVideoPicUrl;
    public int mVideoLength;
}
