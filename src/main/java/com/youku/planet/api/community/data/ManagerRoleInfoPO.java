/*
 * Holds the role's id, name and icon; FandomFansDetailPO embeds it as mManagerRole.
 */
package com.youku.planet.api.community.data;

/**
 * A manager role a fan holds.
 */
public class ManagerRoleInfoPO {
    public String mManagerRoleIcon;
    public String mManagerRoleName;
    public long mManagerRoleId;
}
