/*
 * Copies server fan and manager records into FansDetailModel objects for display.
 * toFansDetailModel maps a full fan detail, including level and manager group through
 * convertManageGroup; the two toFansDetail overloads fill only what a manager record or an
 * applicant carries and force the joined flag on. No method keeps state, and each call returns a
 * new model.
 */
package com.youku.planet.postpublish.publish.post.presentation.mapper;

import com.youku.planet.api.community.data.ApplicantPO;
import com.youku.planet.api.community.data.ExpLevelItemPO;
import com.youku.planet.api.community.data.FandomFansDetailPO;
import com.youku.planet.api.community.data.FansManagerGroupInfoPO;
import com.youku.planet.api.community.data.ManagerDetailPO;
import com.youku.planet.api.community.data.ManagerRoleInfoPO;
import com.youku.planet.common.util.SpmBuilder;
import com.youku.planet.postcard.model.vo.ManagerGroupVO;
import com.youku.planet.postpublish.publish.reply.FansDetailModel;

/**
 * Turns the server's fan detail into the fan model the rows show.
 */
public final class FansDetailMapper {

    /**
     * Null when the fan is in no manager group; the medal is the role's icon.
     */
    public static ManagerGroupVO convertManageGroup(FansManagerGroupInfoPO group, ManagerRoleInfoPO role) {
        if (group == null) {
            return null;
        }
        ManagerGroupVO vo = new ManagerGroupVO();
        // Only the group's id, name and url come from the group; the role supplies just the icon,
        // and a null role leaves iconUrl null.
        vo.groupId = group.mManagerGroupId;
        vo.name = group.mManagerGroupName;
        vo.url = group.mManagerGroupUrl;
        vo.iconUrl = role != null ? role.mManagerRoleIcon : null;
        return vo;
    }

    /**
     * Null for a null detail.
     */
    public static FansDetailModel toFansDetailModel(FandomFansDetailPO po) {
        if (po == null) {
            return null;
        }
        FansDetailModel model = new FansDetailModel();
        model.setFandomId(po.mFandomId);
        model.setUserId(po.mUserId);
        model.setNickName(po.mNickName);
        model.setHeadPicUrl(po.mHeadPicUrl);
        model.setGender(po.mGender);
        // The fan identity fills both identity fields, so the two always match for models made
        // here.
        model.setUserIdentity(po.mFansIdentity);
        model.setFanCommunityUserIdentity(po.mFansIdentity);
        model.setJoin(po.mIsFollowFandom);
        model.setBlacked(po.mIsBlack);
        model.setBaned(po.mIsShutup);
        ExpLevelItemPO level = po.mLevelVO;
        // Without a level record the level, icon and explain url stay at the model's defaults.
        if (level != null) {
            model.setLevel(level.mLevel);
            model.setLevelIconUrl(level.mIconUrl);
            model.setLevelUrl(level.mLevelExplainUrl);
            // The explain url is written both through setLevelUrl and straight into the public
            // field.
            model.mLevelExplainUrl = level.mLevelExplainUrl;
        }
        model.mManageGroupVO = convertManageGroup(po.mManagerGroup, po.mManagerRole);
        model.mUserHomeVO = SpmBuilder.build(po.mFansIdentity, po.mMemberRoleVO, po.mFandomId, po.mUserId);
        return model;
    }

    /**
     * A manager of a manager group in the fandom fandomId.
     */
    public static FansDetailModel toFansDetail(ManagerDetailPO po, long fandomId) {
        // po must not be null; it is read without a check.
        FansDetailModel model = new FansDetailModel();
        model.setFandomId(fandomId);
        model.setUserId(po.mUserId);
        model.setNickName(po.mNickName);
        model.setHeadPicUrl(po.mHeadPicUrl);
        model.setUserIdentity(po.mUserIdentity);
        model.setFanCommunityUserIdentity(po.mUserIdentity);
        model.setLevel(po.mUserLevel);
        // Join is set true whatever the record says.
        model.setJoin(true);
        // The group here carries only its id; name, url and icon stay unset.
        model.mManageGroupVO = new ManagerGroupVO();
        model.mManageGroupVO.groupId = po.mManagerGroupId;
        // A manager record has no member role, so null is passed in its place.
        model.mUserHomeVO = SpmBuilder.build(po.mUserIdentity, null, fandomId, po.mUserId);
        return model;
    }

    /**
     * The user behind a manager application.
     */
    public static FansDetailModel toFansDetail(ApplicantPO po) {
        // po must not be null. No fandom id, identity, manager group or home link is set, so those
        // stay at the model's defaults.
        FansDetailModel model = new FansDetailModel();
        model.setUserId(po.mUserId);
        model.setNickName(po.mNickName);
        model.setHeadPicUrl(po.mHeadPicUrl);
        model.setLevel(po.mUserLevel);
        model.setGender(po.mUserGender);
        model.setJoin(true);
        return model;
    }

    public static FansDetailModel fromApplicant(ApplicantPO po) {
        // Same result as toFansDetail(ApplicantPO).
        return toFansDetail(po);
    }
}
