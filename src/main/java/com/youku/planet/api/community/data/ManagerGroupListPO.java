/*
 * Gathers a fandom's manager groups with the viewer's permissions, fandom info and identity, the
 * pending application count, and the rule and apply page links.
 */
package com.youku.planet.api.community.data;

import java.util.List;

/**
 * The manager group page of a fandom.
 */
public class ManagerGroupListPO {
    public int mPendingApproveCount;
    public PermissionPO mPermissionVO;
    public UserFandomInfo mUserFandomInfo;
    public int mUserIdentify;
    public List<ManagerManagerGroupInfoPO> mManagerGroupInfoVOs;
    public String mManagerRuleUrl;
    public String mManagerMasterApplyUrl;
}
