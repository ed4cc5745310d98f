/*
 * Copies each permission flag of a server PermissionPO onto a new PermissionModel and turns the
 * numeric edit flag into a boolean. It then passes the same PO to PermissionBinder and
 * PermissionFlagsBinder. A null input gives a default model and never reaches the binders.
 */
package com.youku.planet.postpublish.publish.post.presentation.mapper;

import com.youku.planet.api.community.data.PermissionPO;
import com.youku.planet.postpublish.publish.permission.binder.PermissionBinder;
import com.youku.planet.postpublish.publish.permission.binder.PermissionFlagsBinder;
import com.youku.planet.postpublish.publish.permission.model.PermissionModel;

/**
 * 权限Mapper
 */
public final class PermissionMapper {
    public static PermissionModel convertPermission(PermissionPO permissionPO) {
        PermissionModel permissionModel = new PermissionModel();
        // A null PO returns the model with its default values, so callers never get null back and
        // neither binder runs.
        if (permissionPO == null) {
            return permissionModel;
        }

        permissionModel.setUnStickPost(permissionPO.mUnStickPost);
        permissionModel.setDeleteSelfReply(permissionPO.mDeleteSelfReply);
        permissionModel.setApproveManager(permissionPO.mApproveManager);
        permissionModel.setApplyManager(permissionPO.mApplyManager);
        permissionModel.setRetireManager(permissionPO.mRetireManager);
        permissionModel.setReportReply(permissionPO.mReportReply);
        permissionModel.setDeleteReply(permissionPO.mDeleteReply);
        permissionModel.setCreateVote(permissionPO.mCreateVote);
        permissionModel.setBanUser(permissionPO.mBanUser);
        permissionModel.setCreatePost(permissionPO.mCreatePost);
        permissionModel.setUnEssencePost(permissionPO.mUnEssencePost);
        permissionModel.setUnEssencePostAlt(permissionPO.mUnEssencePost);
        permissionModel.setUnBanUser(permissionPO.mUnBanUser);
        permissionModel.setRemoveBlack(permissionPO.mRemoveBlack);
        permissionModel.setDeletePost(permissionPO.mDeletePost);
        permissionModel.setAddManager(permissionPO.mAddManager);
        permissionModel.setEssencePost(permissionPO.mEssencePost);
        permissionModel.setViewPostID(permissionPO.mViewPostID);
        permissionModel.setAddBlack(permissionPO.mAddBlack);
        permissionModel.setReportPost(permissionPO.mReportPost);
        permissionModel.setDeleteSelfPost(permissionPO.mDeleteSelfPost);
        permissionModel.setStickPost(permissionPO.mStickPost);
        // mEditPost is numeric and any value above zero grants editing: 1 or 5 give true, while 0
        // or a negative value give false.
        permissionModel.setEditPost(permissionPO.mEditPost > 0);

        // Binding takes place only after every field has been copied, and it receives the raw PO
        // rather than the model, so the binders see the server values as sent.
        PermissionBinder.bind(permissionPO);
        PermissionFlagsBinder.bind(permissionPO);

        return permissionModel;
    }


}
