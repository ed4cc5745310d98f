/*
 * One entry of FollowFandomGroupResultPO.mGroups, holding a joined group's id and its parent
 * fandom data.
 */
package com.youku.planet.api.community.data;

/**
 * A fandom group joined: whether its parent fandom was already followed, and that fandom's name.
 */
public class FollowFandomGroupPO {
    public long mFandomId;
    public boolean mIsFollowedParentFandom;
    public String mParentFandomName;
}
