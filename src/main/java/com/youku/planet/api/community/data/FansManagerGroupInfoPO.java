/*
 * Holds the group's id, name and link; FandomFansDetailPO embeds it as mManagerGroup.
 */
package com.youku.planet.api.community.data;

/**
 * The manager group a fan belongs to.
 */
public class FansManagerGroupInfoPO {
    public String mManagerGroupUrl;
    public String mManagerGroupName;
    public long mManagerGroupId;
}
