/*
 * Holds one fan's full record in a fandom: level, identity, block and mute flags, follow state,
 * manager group and role, and sign-in state; posts, replies and comments embed it for their
 * authors.
 */
package com.youku.planet.api.community.data;

/**
 * A fan's detail in one fandom.
 */
public class FandomFansDetailPO {
    public long mUserId;
    public long mFandomId;
    public String mHeadPicUrl;
    public String mNickName;
    public int mGender;
    public ExpLevelItemPO mLevelVO;
    public int mFansIdentity;
    public boolean mIsBlack;
    public boolean mIsShutup;
    public boolean mIsFollowFandom;
    public int mOwnerApplyStatus;
    public FansManagerGroupInfoPO mManagerGroup;
    public ManagerRoleInfoPO mManagerRole;
    public MemberRolePO mMemberRoleVO;
    public FandomFansSignPO mSignVO;
}
