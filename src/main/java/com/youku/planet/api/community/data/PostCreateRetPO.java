/*
 * Holds only the new post's id, as a long.
 */
package com.youku.planet.api.community.data;

/**
 * The id of a post just created.
 */
public class PostCreateRetPO {
    public long mPostId;
}
