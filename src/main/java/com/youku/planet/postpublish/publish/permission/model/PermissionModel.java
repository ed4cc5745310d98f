/*
 * Permission flags set one by one from the server, with can* rules read by the menus. Most rules
 * return a single flag; the two notice rules read the numeric admin right instead. A new model
 * grants nothing, because every field starts as false or 0.
 */
package com.youku.planet.postpublish.publish.permission.model;

import java.io.Serializable;

/**
 * What the viewer may do in a fandom, from the server's permission flags. The can* rules are
 * what the menus read.
 */
public class PermissionModel implements Serializable {
    /**
     * The fixed id keeps stored or passed instances readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Only its sign is used: above 0 allows setting and cancelling notices.
     */
    private int mAdminRight;
    private boolean mUnStickPost;
    private boolean mDeleteSelfReply;
    private boolean mApproveManager;
    private boolean mApplyManager;
    private boolean mRetireManager;
    private boolean mReportReply;
    private boolean mDeleteReply;
    private boolean mCreateVote;
    private boolean mBanUser;
    private boolean mCreatePost;
    private boolean mUnEssencePost;
    private boolean mUnEssencePostAlt;
    private boolean mUnBanUser;
    private boolean mRemoveBlack;
    private boolean mDeletePost;
    private boolean mAddManager;
    private boolean mEssencePost;
    private boolean mViewPostID;
    private boolean mAddBlack;
    private boolean mReportPost;
    private boolean mDeleteSelfPost;
    private boolean mStickPost;
    private boolean mEditPost;

    public void setAdminRight(int adminRight) {
        mAdminRight = adminRight;
    }

    public void setUnStickPost(boolean value) {
        mUnStickPost = value;
    }

    public void setDeleteSelfReply(boolean value) {
        mDeleteSelfReply = value;
    }

    public void setApproveManager(boolean value) {
        mApproveManager = value;
    }

    public void setApplyManager(boolean value) {
        mApplyManager = value;
    }

    public void setRetireManager(boolean value) {
        mRetireManager = value;
    }

    public void setReportReply(boolean value) {
        mReportReply = value;
    }

    public void setDeleteReply(boolean value) {
        mDeleteReply = value;
    }

    public void setCreateVote(boolean value) {
        mCreateVote = value;
    }

    public void setBanUser(boolean value) {
        mBanUser = value;
    }

    public void setCreatePost(boolean value) {
        mCreatePost = value;
    }

    public void setUnEssencePost(boolean value) {
        mUnEssencePost = value;
    }

    public void setUnEssencePostAlt(boolean value) {
        mUnEssencePostAlt = value;
    }

    public void setUnBanUser(boolean value) {
        mUnBanUser = value;
    }

    public void setRemoveBlack(boolean value) {
        mRemoveBlack = value;
    }

    public void setDeletePost(boolean value) {
        mDeletePost = value;
    }

    public void setAddManager(boolean value) {
        mAddManager = value;
    }

    public void setEssencePost(boolean value) {
        mEssencePost = value;
    }

    public void setViewPostID(boolean value) {
        mViewPostID = value;
    }

    public void setAddBlack(boolean value) {
        mAddBlack = value;
    }

    public void setReportPost(boolean value) {
        mReportPost = value;
    }

    public void setDeleteSelfPost(boolean value) {
        mDeleteSelfPost = value;
    }

    public void setStickPost(boolean value) {
        mStickPost = value;
    }

    public void setEditPost(boolean value) {
        mEditPost = value;
    }

    public boolean canReportReply() {
        return mReportReply;
    }

    public boolean canDeleteOwnReply() {
        // Reads the own-reply flag, separate from the any-reply flag below; either can be true
        // alone.
        return mDeleteSelfReply;
    }

    public boolean canDeleteAnyReply() {
        return mDeleteReply;
    }

    public boolean canSetNotice() {
        // Example: adminRight 0 gives false here, and 1 or more gives true.
        return mAdminRight > 0;
    }

    public boolean canCancelNotice() {
        // Reads the same rule as canSetNotice, so the two always agree.
        return mAdminRight > 0;
    }

    public boolean canEditPost() {
        return mEditPost;
    }

    public boolean canAddEssence() {
        return mEssencePost;
    }

    public boolean canCancelEssence() {
        return mUnEssencePost;
    }

    public boolean canStick() {
        return mStickPost;
    }

    public boolean canCancelStick() {
        return mUnStickPost;
    }

    public boolean canReportPost() {
        return mReportPost;
    }

    public boolean canDeleteAnyPost() {
        return mDeletePost;
    }

    public boolean canDeleteOwnPost() {
        return mDeleteSelfPost;
    }

    public boolean canViewPostId() {
        // Reads mViewPostID, stored as set by setViewPostID.
        return mViewPostID;
    }

    public boolean canBan() {
        // Muting and unmuting are separate flags; canBan alone does not allow canUnban.
        return mBanUser;
    }

    public boolean canUnban() {
        return mUnBanUser;
    }

    public boolean canAddBlack() {
        // Adding to and removing from the blacklist are likewise separate flags.
        return mAddBlack;
    }

    public boolean canRemoveBlack() {
        return mRemoveBlack;
    }

    public boolean canApproveManager() {
        return mApproveManager;
    }

    public boolean canApplyManager() {
        return mApplyManager;
    }

    public boolean canRetireManager() {
        return mRetireManager;
    }
}
