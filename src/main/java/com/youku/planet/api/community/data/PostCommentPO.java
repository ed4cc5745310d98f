/*
 * Holds one comment with its reply and post ids, creation time, status, author and content; both
 * people are full FandomFansDetailPO records.
 */
package com.youku.planet.api.community.data;

/**
 * A comment on a reply; mRefUser is the fan it answers.
 */
public class PostCommentPO {
    public long mCommentId;
    public long mReplyId;
    public long mPostId;
    public long mGmtCreate;
    public int mStatus;
    public FandomFansDetailPO mUser;
    public FandomFansDetailPO mRefUser;
    public PostContentPO mContent;
}
