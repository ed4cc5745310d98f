/*
 * Serializable record of one user's profile within a fandom. The public fields hold nested view
 * objects and a level-explanation URL that callers set directly. The private fields are reached
 * through setters and, for most of them, getters. Until they are set, all fields keep Java
 * defaults: 0 for numbers, false for flags and null for objects.
 */
package com.youku.planet.postpublish.publish.reply;

import com.youku.planet.common.vo.UserHomeVO;
import com.youku.planet.postcard.model.vo.ManagerGroupVO;
import com.youku.planet.postpublish.model.FansIdentityModel;

import java.io.Serializable;

/**
 * A fan as seen in one fandom: name, avatar, identity, level and whether he is muted or
 * blacklisted there.
 */
public class FansDetailModel implements Serializable {
    /**
     * A fixed version id keeps serialized instances readable across builds, as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Public and mutable. A non-null value must itself be Serializable, otherwise serializing the
     * instance throws NotSerializableException.
     */
    public UserHomeVO mUserHomeVO;
    public ManagerGroupVO mManageGroupVO;
    public FansIdentityModel mFandomFansSignVO;
    public String mLevelExplainUrl;
    private long mFandomId;
    private long mUserId;
    private String mNickName;
    private String mHeadPicUrl;
    private int mGender;
    private int mUserIdentity;
    private int mFanCommunityUserIdentity;
    /**
     * Flags default to false (not joined, not blacked, not banned) until their setters are called.
     */
    private boolean mJoin;
    private boolean mBlacked;
    private boolean mBaned;
    private int mOwnerApplicationStatus;
    private int mLevel;
    /**
     * The two bar ends and the current experience are separate longs, and nothing here checks that
     * the experience lies between them.
     */
    private long mExpBarLowEnd;
    private long mExpBarHighEnd;
    private long mExperience;
    private String mLevelIconUrl;
    private String mLevelUrl;
    private String mLevelTitle;

    public long getFandomId() {
        return mFandomId;
    }

    public void setFandomId(long fandomId) {
        mFandomId = fandomId;
    }

    public long getUserId() {
        return mUserId;
    }

    public void setUserId(long userId) {
        mUserId = userId;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    public String getHeadPicUrl() {
        return mHeadPicUrl;
    }

    public void setHeadPicUrl(String headPicUrl) {
        mHeadPicUrl = headPicUrl;
    }

    public void setGender(int gender) {
        mGender = gender;
    }

    public int getUserIdentity() {
        return mUserIdentity;
    }

    public void setUserIdentity(int userIdentity) {
        mUserIdentity = userIdentity;
    }

    public int getFanCommunityUserIdentity() {
        return mFanCommunityUserIdentity;
    }

    public void setFanCommunityUserIdentity(int identity) {
        mFanCommunityUserIdentity = identity;
    }

    public boolean isJoin() {
        return mJoin;
    }

    public void setJoin(boolean join) {
        mJoin = join;
    }

    public boolean isBlacked() {
        return mBlacked;
    }

    public void setBlacked(boolean blacked) {
        mBlacked = blacked;
    }

    public boolean isBaned() {
        return mBaned;
    }

    public void setBaned(boolean baned) {
        mBaned = baned;
    }

    public void setOwnerApplicationStatus(int status) {
        mOwnerApplicationStatus = status;
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    public void setExpBarLowEnd(long value) {
        mExpBarLowEnd = value;
    }

    public void setExpBarHighEnd(long value) {
        mExpBarHighEnd = value;
    }

    public void setExperience(long experience) {
        mExperience = experience;
    }

    public String getLevelIconUrl() {
        return mLevelIconUrl;
    }

    public void setLevelIconUrl(String levelIconUrl) {
        mLevelIconUrl = levelIconUrl;
    }

    public String getLevelUrl() {
        return mLevelUrl;
    }

    public void setLevelUrl(String levelUrl) {
        mLevelUrl = levelUrl;
    }

    public void setLevelTitle(String levelTitle) {
        mLevelTitle = levelTitle;
    }

    public int getOwnerApplicationStatus() {
        return mOwnerApplicationStatus;
    }
}
