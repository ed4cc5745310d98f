/*
 * Holds one reply with its floor number, author, content, like and comment counts, the viewer's
 * like and permissions, and its first comments; PostRepliesPO and StarActivityPO carry it.
 */
package com.youku.planet.api.community.data;

import java.util.List;

/**
 * A reply to a post (a floor), with its first comments.
 */
public class PostReplyPO {
    public long mReplyId;
    public long mPostId;
    public long mFandomId;
    public int mFloor;
    public long mGmtCreate;
    public int mStatus;
    public FandomFansDetailPO mUser;
    public PostContentPO mContent;
    public long mLikeCount;
    public long mReplyCount;
    public boolean mIsLike;
    public List<PostCommentPO> mComments;
    public List<UserPO> mUserVOs;
    public PermissionPO mPermissionVO;
    public int mAdminRight;
    public int mFandomType;
}
