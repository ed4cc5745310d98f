/*
 * Request by start floor and page size, with two flags for order and host-only filtering.
 */
package com.youku.planet.api.community.data;

/**
 * A request for a page of a post's replies, from a floor on.
 */
public class PostRepliesRO {
    public long mPostId;
    public boolean mIsDesc;
    public boolean mIsOnlyHost;
    public int mStartFloor;
    public int mPageSize;
}
