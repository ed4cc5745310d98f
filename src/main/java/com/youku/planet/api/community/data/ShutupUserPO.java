/*
 * Holds one muted user's profile, identity and role, the muting user as a UserBasicPO, and the
 * start and end times as longs.
 */
package com.youku.planet.api.community.data;

/**
 * A muted user: who muted them, since when and until when.
 */
public class ShutupUserPO {
    public UserBasicPO mOpUser;
    public String mHeadPicUrl;
    public String mNickName;
    public String mLevelMedalPic;
    public long mGmtCreate;
    public long mExpireAt;
    public long mUserId;
    public int mUserIdentity;
    public MemberRolePO mMemberRoleVO;
}
