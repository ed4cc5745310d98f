/*
 * Request of a post id and a floor number, both longs.
 */
package com.youku.planet.api.community.data;

/**
 * Which reply stands at a floor of a post.
 */
public class PostReplyFloorRO {
    public long mPostId;
    public long mFloor;
}
