/*
 * A mutable, serializable post model for the detail page. Most state sits behind plain getters and
 * setters, while a few public fields are set directly. It also serves as an ILike: the like state
 * is a flag plus a count, changeLiked moves both together, and getLikeId returns the post id so
 * like calls act on this post.
 */
package com.youku.planet.postpublish.publish.post.presentation.vo;

import com.youku.planet.api.community.data.UserPO;
import com.youku.planet.common.vo.UserHomeVO;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.mix.MixedPostVo;
import com.youku.planet.postpublish.publish.permission.model.PermissionModel;
import com.youku.planet.postpublish.publish.reply.FansDetailModel;
import com.youku.planet.postpublish.publish.reply.ILike;

import java.io.Serializable;
import java.util.List;

/**
 * A post as the detail page shows it: the post, its fandom, its author, the viewer's like and
 * permissions, and its content blocks. The post id is its like id.
 */
public class PostModel implements ILike, Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * These four public fields are read and written directly, outside the accessors.
     */
    public UserHomeVO mUserHomeVO;
    public int mFandomType;
    public PostJhwModel mPostJHWVO;
    public boolean mStarArrive;
    /**
     * Changed together with mLikedCount by changeLiked; setLiked changes only this flag.
     */
    private boolean mLiked;
    /**
     * Stored as long but read back as int by both count getters.
     */
    private long mLikedCount;
    /**
     * Also returned by getLikeId.
     */
    private long mPostId;
    private String mTitle;
    private int mType;
    private long mGmtCreate;
    private boolean mEssence;
    private boolean mStick;
    private boolean mNotice;
    private long mLastReplyTime;
    private int mStatus;
    private int mAdminRight;
    private String mSharedUrl;
    private long mFandomId;
    private String mFandomName;
    private String mFandomIconUrl;
    private long mFandomFansCount;
    /**
     * Kept apart from mFollowed; setting one never changes the other.
     */
    private boolean mFollowFandom;
    private boolean mFollowed;
    private long mFandomContentCount;
    private String mFandomRemark;
    private String mCoverImageUrl;
    private int mViewCount;
    private int mReplyCount;
    private PostTagModel mTag;
    private FansDetailModel mUser;
    private PermissionModel mPermissionVO;
    /**
     * Every list field here is stored and returned by reference, with no copy and no null check.
     */
    private List<PostTopicModel> mPostTopicModels;
    private List<MixedPostVo> mPostMixedContentVOs;
    private List<UserPO> mUserVOs;
    private PostContentModel mContent;
    /**
     * Kept as an untyped Object; only whether it is null is used, by isTaskPost.
     */
    private Object mPostTaskVO;

    public long getPostId() {
        return mPostId;
    }

    public void setPostId(long value) {
        mPostId = value;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String value) {
        mTitle = value;
    }

    public int getType() {
        return mType;
    }

    public void setType(int value) {
        mType = value;
    }

    public long getGmtCreate() {
        return mGmtCreate;
    }

    public void setGmtCreate(long value) {
        mGmtCreate = value;
    }

    public boolean isEssence() {
        return mEssence;
    }

    public void setEssence(boolean value) {
        mEssence = value;
    }

    public boolean isStick() {
        return mStick;
    }

    public void setStick(boolean value) {
        mStick = value;
    }

    public boolean isNotice() {
        return mNotice;
    }

    public void setNotice(boolean value) {
        mNotice = value;
    }

    public long getLastReplyTime() {
        return mLastReplyTime;
    }

    public void setLastReplyTime(long value) {
        mLastReplyTime = value;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int value) {
        mStatus = value;
    }

    public int getAdminRight() {
        return mAdminRight;
    }

    public void setAdminRight(int value) {
        mAdminRight = value;
    }

    public String getSharedUrl() {
        return mSharedUrl;
    }

    public void setSharedUrl(String value) {
        mSharedUrl = value;
    }

    public long getFandomId() {
        return mFandomId;
    }

    public void setFandomId(long value) {
        mFandomId = value;
    }

    public String getFandomName() {
        return mFandomName;
    }

    public void setFandomName(String value) {
        mFandomName = value;
    }

    public String getFandomIconUrl() {
        return mFandomIconUrl;
    }

    public void setFandomIconUrl(String value) {
        mFandomIconUrl = value;
    }

    public long getFandomFansCount() {
        return mFandomFansCount;
    }

    public void setFandomFansCount(long value) {
        mFandomFansCount = value;
    }

    public boolean isFollowFandom() {
        return mFollowFandom;
    }

    public void setFollowFandom(boolean value) {
        mFollowFandom = value;
    }

    public boolean isFollowed() {
        return mFollowed;
    }

    public void setFollowed(boolean value) {
        mFollowed = value;
    }

    public long getFandomContentCount() {
        return mFandomContentCount;
    }

    public void setFandomContentCount(long value) {
        mFandomContentCount = value;
    }

    public String getFandomRemark() {
        return mFandomRemark;
    }

    public void setFandomRemark(String value) {
        mFandomRemark = value;
    }

    public String getCoverImageUrl() {
        return mCoverImageUrl;
    }

    public void setCoverImageUrl(String value) {
        mCoverImageUrl = value;
    }

    public int getViewCount() {
        return mViewCount;
    }

    public void setViewCount(int value) {
        mViewCount = value;
    }

    public int getReplyCount() {
        return mReplyCount;
    }

    public void setReplyCount(int value) {
        mReplyCount = value;
    }

    public PostTagModel getTag() {
        return mTag;
    }

    public void setTag(PostTagModel value) {
        mTag = value;
    }

    public FansDetailModel getUser() {
        return mUser;
    }

    public void setUser(FansDetailModel value) {
        mUser = value;
    }

    public PermissionModel getPermissionVO() {
        return mPermissionVO;
    }

    public void setPermissionVO(PermissionModel value) {
        mPermissionVO = value;
    }

    public List<PostTopicModel> getPostTopicModels() {
        return mPostTopicModels;
    }

    public void setPostTopicModels(List<PostTopicModel> value) {
        mPostTopicModels = value;
    }

    public List<MixedPostVo> getPostMixedContentVOs() {
        return mPostMixedContentVOs;
    }

    public void setPostMixedContentVOs(List<MixedPostVo> value) {
        mPostMixedContentVOs = value;
    }

    public List<UserPO> getUserVOs() {
        return mUserVOs;
    }

    public void setUserVOs(List<UserPO> value) {
        mUserVOs = value;
    }

    public PostContentModel getContent() {
        return mContent;
    }

    public void setContent(PostContentModel value) {
        mContent = value;
    }

    public Object getPostTaskVO() {
        return mPostTaskVO;
    }

    /**
     * True for any non-null task object, whatever its content.
     */
    public boolean isTaskPost() {
        return mPostTaskVO != null;
    }

    /**
     * Sets the flag without touching the count; use changeLiked when the count must follow.
     */
    public void setLiked(boolean liked) {
        mLiked = liked;
    }

    /**
     * Taken as given, with no lower bound; only changeLiked clamps at zero.
     */
    public void setLikedCount(long likedCount) {
        mLikedCount = likedCount;
    }

    /**
     * Narrowed to int, so a count above 2147483647 wraps to a negative number.
     */
    public int getLikedCount() {
        return (int) mLikedCount;
    }

    @Override
    public boolean isLiked() {
        return mLiked;
    }

    /**
     * Flips the like state and moves the count by one, never below zero.
     */
    @Override
    public void changeLiked(boolean liked) {
        // Only a real change moves the count: with liked true and count 5, changeLiked(true)
        // leaves 5, while changeLiked(false) makes 4.
        if (mLiked != liked) {
            // Clamped at zero: a stored count of 0 with a change from liked to not liked stays 0,
            // not -1.
            mLikedCount = Math.max(0, mLikedCount + (liked ? 1 : -1));
        }
        // Set after the comparison above, which needs the old state.
        mLiked = liked;
    }

    /**
     * Same narrowed value as getLikedCount, under the name ILike declares.
     */
    @Override
    public int getLickedCount() {
        return (int) mLikedCount;
    }

    @Override
    public long getLikeId() {
        return mPostId;
    }
}
