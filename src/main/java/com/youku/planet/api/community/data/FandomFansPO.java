/*
 * Short author record used by PostPO.mUser; FandomFansDetailPO holds the full form.
 */
package com.youku.planet.api.community.data;

/**
 * A fan of a fandom, short form.
 */
public class FandomFansPO {
    public long mUserId;
    public long mFandomId;
    public String mNickName;
    public String mHeadPicUrl;
    public int mFansIdentity;
    public MemberRolePO mMemberRoleVO;
}
