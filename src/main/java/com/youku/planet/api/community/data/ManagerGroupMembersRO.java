/*
 * Adds the target group id to FandomUsersRO's fandom id and user ids.
 */
package com.youku.planet.api.community.data;

/**
 * Users to add to a fandom's manager group.
 */
public class ManagerGroupMembersRO extends FandomUsersRO {
    public long mManagerGroupId;
}
