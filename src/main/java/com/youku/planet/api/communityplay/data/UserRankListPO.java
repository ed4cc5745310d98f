/*
 * Plain data holder for a rank list: how many users are ranked, the signed-in user's own rank,
 * picture, name, weight and role, and the ranked users in order.
 */
package com.youku.planet.api.communityplay.data;

import com.youku.planet.api.community.data.MemberRolePO;

import java.util.List;

/**
 * The event's spreaders in rank order, and the signed-in user's own place (mUserId 0 when out).
 */
public class UserRankListPO {
    public int mRankUserCount;
    public long mUserId;
    public int mMyRank;
    public String mMyHeadPicUrl;
    public String mUserName;
    public int mMyWeight;
    public MemberRolePO mMyMemberRoleVO;
    public List<UserRankListVOUserVO> mUsers;
}
