/*
 * Request body for a new comment: the reply it belongs to, its content and the device agent
 * string.
 */
package com.youku.planet.api.community.data;

/**
 * A new comment on a reply; mCommentId is the comment it answers (0 for none).
 */
public class PostCommentRO {
    public long mCommentId;
    public long mReplyId;
    public PostContentRO mContent;
    public String mDeviceAgent;
}
