/*
 * Holds one manager group of ManagerGroupListPO with its managers, its cap on member count and its
 * link.
 */
package com.youku.planet.api.community.data;

import java.util.List;

/**
 * A manager group (value group_master or group_owner) with its managers.
 */
public class ManagerManagerGroupInfoPO {
    public String mManagerGroupValue;
    public List<ManagerDetailPO> mManagerDetailVOs;
    public long mManagerGroupId;
    public String mManagerGroupUrl;
    public int mManagerGroupMaxCount;
    public String mManagerGroupName;
}
