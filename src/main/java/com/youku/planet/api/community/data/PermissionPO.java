/*
 * Holds one flag per action for the signed-in user, from posts and replies to bans, blacklists and
 * managers; FandomDetailPO, ManagerGroupListPO, PostViewerPO and PostReplyPO embed it.
 */
package com.youku.planet.api.community.data;

/**
 * What the signed-in user may do in a fandom.
 */
public class PermissionPO {
    public boolean mUnStickPost;
    public boolean mDeleteSelfReply;
    public boolean mApproveManager;
    public boolean mApplyManager;
    public boolean mRetireManager;
    public boolean mReportReply;
    public boolean mDeleteReply;
    public boolean mCreateVote;
    public boolean mBanUser;
    public boolean mCreatePost;
    public boolean mUnEssencePost;
    public boolean mUnBanUser;
    public boolean mRemoveBlack;
    public boolean mDeletePost;
    public boolean mAddManager;
    public boolean mEssencePost;
    public boolean mViewPostID;
    public boolean mAddBlack;
    public boolean mReportPost;
    public boolean mDeleteSelfPost;
    public boolean mStickPost;
    /**
     * Unlike the boolean flags above, mEditPost and mViewManagerEnter are ints, so they can hold
     * more than two values.
     */
    public int mEditPost;
    public int mViewManagerEnter;
}
