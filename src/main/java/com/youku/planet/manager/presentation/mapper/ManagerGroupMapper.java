/*
 * Builds the fan rank page for a fandom's manager groups from a ManagerGroupListPO. The page
 * carries the pending-approval count and permission, a header describing the current viewer and
 * how long they have been a member, and one FanRankGroup per "group_owner" entry. A first pass
 * over the group list picks out the master from a "group_master" entry. A second pass then
 * attaches that master to each owner section, so the two passes must run in this order. Member
 * details are converted through FansDetailMapper with the fandom id.
 */
package com.youku.planet.manager.presentation.mapper;

import com.youku.planet.api.community.data.ManagerDetailPO;
import com.youku.planet.api.community.data.ManagerGroupListPO;
import com.youku.planet.api.community.data.ManagerManagerGroupInfoPO;
import com.youku.planet.api.community.data.UserFandomInfo;
import com.youku.planet.manager.presentation.model.FanGroupHeader;
import com.youku.planet.manager.presentation.model.FanRankGroup;
import com.youku.planet.manager.presentation.model.FanRankPage;
import com.youku.planet.postcard.model.vo.ManagerGroupVO;
import com.youku.planet.postpublish.publish.permission.model.PermissionModel;
import com.youku.planet.postpublish.publish.post.presentation.mapper.FansDetailMapper;
import com.youku.planet.postpublish.publish.post.presentation.mapper.PermissionMapper;
import com.youku.planet.postpublish.publish.reply.FansDetailModel;
import com.youku.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 将PO数据映射成VO数据
 * <p>
 * 主要是ManagerGroupListPO、PermissionPO
 */
public final class ManagerGroupMapper {

    /**
     * 将ManagerGroupListPO映射成FanRankPage
     * @param groupList 粉丝团等级分组PO
     * @return 粉丝等级列表数据
     */
    public static FanRankPage toManagerGroup(ManagerGroupListPO groupList, long fandomId) {
        FanRankPage page = new FanRankPage();
        page.setPendingApproveCount(groupList.mPendingApproveCount);
        //权限
        PermissionModel permission = PermissionMapper.convertPermission(groupList.mPermissionVO);
        page.setPermission(permission);

        //粉丝团头部
        FanGroupHeader header = new FanGroupHeader();
        UserFandomInfo userInfo = groupList.mUserFandomInfo;
        int userIdentity = groupList.mUserIdentify;
        FansDetailModel detail;
        // A null user info leaves the header's viewer null and its joinedDays unset.
        if (userInfo == null) {
            detail = null;
        } else {
            detail = new FansDetailModel();
            detail.setUserId(userInfo.mUseId);
            detail.setNickName(userInfo.mUserNickName);
            detail.setUserIdentity(userInfo.mUserIdentity);
            detail.setLevel(userInfo.mUserLevel);
            detail.setGender(userInfo.mUserGender);
            detail.setHeadPicUrl(userInfo.mIconUrl);
            detail.setLevelTitle(userInfo.mLevelTitle);
            detail.setJoin(true);
            // The identity from the list (mUserIdentify) is stored separately from the
            // userInfo.mUserIdentity set above.
            detail.setFanCommunityUserIdentity(userIdentity);
            ManagerGroupVO groupVO = new ManagerGroupVO();
            groupVO.groupId = userInfo.mManagerGroupId;
            groupVO.url = userInfo.mManagerGroupUrl;
            detail.mManageGroupVO = groupVO;
        }
        header.viewer = detail;
        if (userInfo != null) {
            // 计算天数的规则，超过一天就算1
            header.joinedDays = userInfo.mDuration / 86400000L + (userInfo.mDuration % 86400000L > 0 ? 1 : 0);
        }
        // The header gets its own PermissionModel, converted again from the same source, instead
        // of the page's instance.
        PermissionModel convertPermission = PermissionMapper.convertPermission(groupList.mPermissionVO);
        header.permission = convertPermission;
        page.setHeader(header);

        //粉丝团普通分组
        List<FanRankGroup> groups = new ArrayList<>();
        // Identity value 6 turns off the master lookup below and sets viewerIsMaster on every
        // owner section.
        boolean isMasterIdentity = groupList.mUserIdentify == 6;
        FansDetailModel master = null;
        //徽章团长档也添加进来
        for (ManagerManagerGroupInfoPO item : groupList.mManagerGroupInfoVOs) {
            if (item != null && "group_master".equals(item.mManagerGroupValue)
                    && !isMasterIdentity
                    && CollectionUtils.isNotEmpty(item.mManagerDetailVOs)) {
                master = FansDetailMapper.toFansDetail(item.mManagerDetailVOs.get(0), fandomId);
                ManagerGroupVO vo = new ManagerGroupVO();
                vo.groupId = item.mManagerGroupId;
                vo.url = item.mManagerGroupUrl;
                master.mManageGroupVO = vo;
                break;
            }
        }
        // The second pass keeps the order of the server list. Entries with any other group value,
        // including the master group, produce no section.
        for (ManagerManagerGroupInfoPO item : groupList.mManagerGroupInfoVOs) {
            if (item != null && "group_owner".equals(item.mManagerGroupValue)) {
                FanRankGroup section = new FanRankGroup();
                section.setGroupId(item.mManagerGroupId);
                // Null entries in the member list are dropped by toFanDetailList.
                section.setMembers(toFanDetailList(item.mManagerDetailVOs, fandomId));
                section.setMaxMemberCount(item.mManagerGroupMaxCount);
                section.setName(item.mManagerGroupName);
                section.setPermission(permission);
                // hasMaster and master depend only on whether a master was found above, not on the
                // section itself.
                if (master == null) {
                    //当前用户是团长，不处理
                    section.setHasMaster(false);
                    section.setMaster(null);
                } else {
                    section.setHasMaster(true);
                    // Every owner section receives the same master instance, so a change to it
                    // shows in all sections.
                    section.setMaster(master);
                }
                // viewerIsMaster comes only from the current user's identity.
                section.setViewerIsMaster(isMasterIdentity);
                groups.add(section);
            }
        }
        page.setGroups(groups);

        //其他
        page.setRuleUrl(groupList.mManagerRuleUrl);
        page.masterApplyUrl = groupList.mManagerMasterApplyUrl;
        return page;
    }

    /**
     * Converts each non-null manager detail in order. A null list gives an empty list, and null
     * entries are skipped.
     */
    private static List<FansDetailModel> toFanDetailList(List<ManagerDetailPO> items, long fandomId) {
        List<FansDetailModel> list = new ArrayList<>();
        if (items != null) {
            for (ManagerDetailPO item : items) {
                if (item != null) {
                    list.add(FansDetailMapper.toFansDetail(item, fandomId));
                }
            }
        }

        return list;
    }
}
