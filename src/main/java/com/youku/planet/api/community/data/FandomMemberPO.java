/*
 * Wraps a fan's full detail with the selectable flag the server sets per member.
 */
package com.youku.planet.api.community.data;

/**
 * A member in a member list; canSelect tells whether a picker may choose them.
 */
public class FandomMemberPO {
    public FandomFansDetailPO mFandomFansDetailVO;
    public boolean mCanSelect;
}
