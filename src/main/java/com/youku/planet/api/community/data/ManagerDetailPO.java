/*
 * Holds one manager's profile, identity, level and the id of the group holding them.
 */
package com.youku.planet.api.community.data;

/**
 * A manager in a manager group.
 */
public class ManagerDetailPO {
    public long mUserId;
    public String mNickName;
    public String mHeadPicUrl;
    public int mUserIdentity;
    public int mUserLevel;
    public long mManagerGroupId;
}
