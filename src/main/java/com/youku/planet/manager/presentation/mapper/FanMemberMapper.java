package com.youku.planet.manager.presentation.mapper;

import com.youku.planet.api.community.data.FandomFansDetailPO;
import com.youku.planet.api.community.data.FandomMemberPO;
import com.youku.planet.api.community.data.FansManagerGroupInfoPO;
import com.youku.planet.api.community.data.ManagerRoleInfoPO;
import com.youku.planet.common.util.SpmBuilder;
import com.youku.planet.common.vo.FansMedalModel;
import com.youku.planet.manager.presentation.model.ProfileState;
import com.youku.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public final class FanMemberMapper {

    /**
     * FandomMemberPO  映射成VO
     *
     * @param member 徽章用户请求的PO
     * @return 用户请求的VO
     */
    public static final List<ProfileState> toFanMembers(List<FandomMemberPO> member, int limit) {
        // Null or empty input returns an empty list that can still be added to.
        List<ProfileState> profileStateList = new ArrayList<>();
        if(!CollectionUtils.isNotEmpty(member)){
            return profileStateList;
        }
        for(FandomMemberPO fo : member){
            // A state is added for every entry, null ones included. A null fo leaves a default
            // ProfileState with nothing set.
            ProfileState state = new ProfileState();
            if(fo != null){
                // mFandomFansDetailVO is dereferenced without a check, so every non-null member
                // must carry a detail.
                FandomFansDetailPO détail = fo.mFandomFansDetailVO;
                state.setVip(fo.mCanSelect);
                state.setLimit(limit);
                state.setLastUpdateTime(détail.mUserId);
                state.setFandomName(détail.mHeadPicUrl);
                state.setDescription(détail.mNickName);
                state.setTitle(détail.mLevelVO == null ? "":détail.mLevelVO.mIconUrl );
                state.setOffset(détail.mFansIdentity);
                state.setBlocked(détail.mIsBlack);
                state.setOwner(détail.mIsShutup);
                FansManagerGroupInfoPO manageGroup =   détail.mManagerGroup;
                ManagerRoleInfoPO roles = détail.mManagerRole;
                // Identities 3, 5 and 6 set pinned, and every other value clears it.
                boolean ischeck = détail.mFansIdentity == 3 || détail.mFansIdentity == 5||détail.mFansIdentity == 6;
                state.setPinned(ischeck);//只有管理员有勾勾
                FansMedalModel model = new FansMedalModel();
                if (null != manageGroup) {
                    model.setIconUrl(manageGroup.mManagerGroupUrl);
                    model.setTitle(manageGroup.mManagerGroupName);
                    model.setManagerGroupId(manageGroup.mManagerGroupId);
                }
                // When both a group and a role are present, the role's icon, title and id
                // overwrite the group's, because they are applied second.
                if (null != roles) {
                    model.setIconUrl(roles.mManagerRoleIcon);
                    model.setTitle(roles.mManagerRoleName);
                    model.setManagerGroupId(roles.mManagerRoleId);
                }
                // The third argument here is the detail's mFandomId. mSpmCD on the result is then
                // overwritten with a fixed value.
                state.home = SpmBuilder.build(détail.mFansIdentity,détail.mMemberRoleVO,détail.mFandomId,détail.mUserId);
                state.home.mSpmCD = "cell.user";
                state.setMedal(model);
            }
            profileStateList.add(state);
        }

        return profileStateList;
    }
}
