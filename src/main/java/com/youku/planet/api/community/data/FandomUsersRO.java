/*
 * Base request that ShutupRO and ManagerGroupMembersRO extend with one field each.
 */
package com.youku.planet.api.community.data;

import java.util.List;

/**
 * Users to add to or remove from one of a fandom's lists.
 */
public class FandomUsersRO {
    public long mFandomId;
    public List<Long> mUserIds;
}
