/*
 * Request with post, fandom, content and a device agent string.
 */
package com.youku.planet.api.community.data;

/**
 * A new reply to a post.
 */
public class PostReplyRO {
    public long mPostId;
    public long mFandomId;
    public PostContentRO mContent;
    public String mDeviceAgent;
}
