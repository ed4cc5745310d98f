/*
 * Holds only the pay id; PostPO embeds it as mJhw.
 */
package com.youku.planet.api.community.data;

/**
 * The paid-play block of a post.
 */
public class PostJHWPO {
    public long mPayId;
}
