/*
 * Holds one applicant's profile and fandom counters as public fields with no methods; ApplyItemPO
 * and ApplyDetailPO both embed it.
 */
package com.youku.planet.api.community.data;

/**
 * The user behind a manager application, with their record in the fandom.
 */
public class ApplicantPO {
    public long mUserId;
    public String mNickName;
    public String mHeadPicUrl;
    public int mUserLevel;
    public int mUserGender;
    public String mLevelTitle;
    public long mBlackCount;
    public long mSignInDays;
    public long mSilenceCount;
    public long mReplyCount;
    public long mPostCount;
}
