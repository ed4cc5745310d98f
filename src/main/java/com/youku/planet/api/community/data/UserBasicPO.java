/*
 * Plain data holder for one listed user: public fields with no behaviour, filled in and read
 * directly by callers.
 */
package com.youku.planet.api.community.data;

/**
 * A user as listed by the manager lists (blacklist, mute operator).
 */
public class UserBasicPO {
    public String mNickName;
    public String mUserIdentityName;
    public String mHeadPicUrl;
    public long mUserId;
    public int mUserIdentity;
    public MemberRolePO mMemberRoleVO;
}
