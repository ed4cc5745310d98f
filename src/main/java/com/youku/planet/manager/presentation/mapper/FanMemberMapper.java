/*
 * Turns a list of fandom member records into ProfileState view models. Each one gets the user's
 * details, a manager flag, a medal built from the member's manager group or role, and a user-home
 * tracking target from SpmBuilder. The memberType argument is stamped onto each non-null member,
 * and the mapper keeps no state between calls.
 */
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
     * @param members 徽章用户请求的PO
     * @return 用户请求的VO
     */
    public static final List<ProfileState> toFanMembers(List<FandomMemberPO> members, int memberType) {
        List<ProfileState> profileStateList = new ArrayList<>();
        // A null or empty input returns a new empty list without iterating.
        if(!CollectionUtils.isNotEmpty(members)){
            return profileStateList;
        }
        for(FandomMemberPO member : members){
            // A state is added for every entry, null ones included. A null member leaves a
            // default ProfileState with nothing set.
            ProfileState state = new ProfileState();
            if(member != null){
                // A non-null member must carry a detail object, because it is read here without a
                // check.
                FandomFansDetailPO detail = member.mFandomFansDetailVO;
                state.setSelectable(member.mCanSelect);
                state.setMemberType(memberType);
                state.setUserId(detail.mUserId);
                state.setAvatarUrl(detail.mHeadPicUrl);
                state.setNickname(detail.mNickName);
                // A missing level object gives an empty icon URL instead of null.
                state.setLevelIconUrl(detail.mLevelVO == null ? "":detail.mLevelVO.mIconUrl );
                state.setIdentity(detail.mFansIdentity);
                state.setBlocked(detail.mIsBlack);
                state.setShutup(detail.mIsShutup);
                FansManagerGroupInfoPO manageGroup =   detail.mManagerGroup;
                ManagerRoleInfoPO roles = detail.mManagerRole;
                // Identities 3, 5 and 6 set isManager, and every other value clears it.
                boolean isManager = detail.mFansIdentity == 3 || detail.mFansIdentity == 5||detail.mFansIdentity == 6;
                state.setManager(isManager);//只有管理员有勾勾
                // The medal is attached to each non-null member. If both the group and the role
                // are absent, the medal stays a default FansMedalModel.
                FansMedalModel model = new FansMedalModel();
                if (null != manageGroup) {
                    model.setIconUrl(manageGroup.mManagerGroupUrl);
                    model.setTitle(manageGroup.mManagerGroupName);
                    model.setManagerGroupId(manageGroup.mManagerGroupId);
                }
                // When a member has both a manager group and a manager role, the role is applied
                // second and overwrites the icon, title and id taken from the group.
                if (null != roles) {
                    model.setIconUrl(roles.mManagerRoleIcon);
                    model.setTitle(roles.mManagerRoleName);
                    model.setManagerGroupId(roles.mManagerRoleId);
                }
                state.home = SpmBuilder.build(detail.mFansIdentity,detail.mMemberRoleVO,detail.mFandomId,detail.mUserId);
                // The tracking target from SpmBuilder has its mSpmCD replaced with "cell.user" for
                // entries in this list.
                state.home.mSpmCD = "cell.user";
                state.setMedal(model);
            }
            profileStateList.add(state);
        }

        return profileStateList;
    }
}
