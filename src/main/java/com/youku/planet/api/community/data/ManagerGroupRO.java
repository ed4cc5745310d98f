/*
 * Request of three long ids, each 0 when left unset.
 */
package com.youku.planet.api.community.data;

/**
 * A fandom's manager group and, for a recall, its member.
 */
public class ManagerGroupRO {
    public long mFandomId;
    public long mManagerGroupId;
    public long mUserId;
}
