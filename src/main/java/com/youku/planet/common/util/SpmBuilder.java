/*
 * Copies the four arguments into a new UserHomeVO. mSpmCD is left null, so UserProfileNavigator
 * sends the spm value "0". buildUserHome makes the same call.
 */
package com.youku.planet.common.util;

import com.youku.planet.common.vo.UserHomeVO;

/**
 * Builds the link to a user's home page in a fandom.
 */
public final class SpmBuilder {

    public static UserHomeVO build(int identity, Object memberRoleVO, long fandomId, long userId) {
        UserHomeVO vo = new UserHomeVO();
        vo.mIdentity = identity;
        vo.mMemberRoleVO = memberRoleVO;
        vo.mFandomId = fandomId;
        vo.mUserId = userId;
        return vo;
    }

    public static UserHomeVO buildUserHome(int identity, Object memberRoleVO, long fandomId, long userId) {
        return build(identity, memberRoleVO, fandomId, userId);
    }
}
