/*
 * Holds a post's like, view and reply totals as longs.
 */
package com.youku.planet.api.community.data;

/**
 * Counters of a post.
 */
public class PostCountPO {
    public long mLikeCount;
    public long mViewCount;
    public long mReplyCount;
}
