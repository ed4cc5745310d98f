/*
 * Holds one picture's URL, width, length and type.
 */
package com.youku.planet.api.community.data;

/**
 * A picture; type 0 image, 1 GIF.
 */
public class PostPicPO {
    public String mPicUrl;
    public int mWidth;
    public int mLength;
    public int mType;
}
