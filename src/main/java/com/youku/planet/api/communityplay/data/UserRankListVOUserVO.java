/*
 * Plain data holder for one ranked user: id, picture, name, spreading weight, fan identity and
 * member role.
 */
package com.youku.planet.api.communityplay.data;

import com.youku.planet.api.community.data.MemberRolePO;

/**
 * One ranked spreader and its spreading power (mWeight).
 */
public class UserRankListVOUserVO {
    public long mUserId;
    public String mHeadPicUrl;
    public String mUserName;
    public int mWeight;
    public int mFansIdentity;
    public MemberRolePO mMemberRoleVO;
}
