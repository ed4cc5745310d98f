/*
 * Holds one act by its type and time; mReply, mComment and mRefComment are filled as the type
 * needs, and PostActivityPO reuses the same shape.
 */
package com.youku.planet.api.community.data;

/**
 * One act of the star on the event (mUser): 1 likes a reply, 2 replies, 3 comments on a reply,
 * 4 answers a comment (mRefComment).
 */
public class StarActivityPO {
    public FandomFansDetailPO mUser;
    public int mType;
    public long mGmtAction;
    public PostReplyPO mReply;
    public PostCommentPO mComment;
    public PostCommentPO mRefComment;
}
