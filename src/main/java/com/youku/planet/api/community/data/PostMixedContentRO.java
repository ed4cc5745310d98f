/*
 * Content unit that PostCreateRO and PostModifyRO list in order; its fields match
 * PostMixedContentPO.
 */
package com.youku.planet.api.community.data;

/**
 * One content unit of a post to save: type 1 text, 2 image, 3 audio, 5 GIF, 6 video; lengths in
 * seconds, mLength is the height.
 */
public class PostMixedContentRO {
    public int mType;
    public String mContent;
    public int mWidth;
    public int mLength;
    public int mAudioLength;
    public String mVideoPicUrl;
    public int mVideoLength;
}
