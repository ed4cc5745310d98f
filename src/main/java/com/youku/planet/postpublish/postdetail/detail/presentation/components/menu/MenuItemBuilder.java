/*
 * Turns the permissions and the post state into an ordered list of menu action ids for a reply, a
 * post or a post's author, then maps each id to an ActionMenuItem. Ids are appended in display
 * order, so the order of the checks sets the order of the items. A title is looked up by using the
 * id itself as an index into a string-array resource. buildPostMenu adds the member moderation ids
 * 11 to 14 only when shouldShowUserActions passes and the fandom type is not 2.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.components.menu;

import com.youku.planet.community.R;
import com.youku.planet.postpublish.publish.common.UserIdentityUtils;
import com.youku.planet.postpublish.publish.permission.model.PermissionModel;
import com.youku.planet.postpublish.publish.post.presentation.vo.PostModel;
import com.youku.planet.postpublish.publish.reply.FansDetailModel;
import com.youku.uikit.actionmenu.ActionMenuItem;
import com.youku.utils.AppContextHolder;
import com.youku.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public final class MenuItemBuilder {
    /**
     * Ids 7 and 23 always come first and last. Id 16 needs report permission, a replier who is not
     * the current user, and fromType other than 2. Because && binds tighter than ||,
     * canDeleteAnyReply on its own is enough to add id 5.
     */
    static List<ActionMenuItem> buildReplyMenu(long uid, PermissionModel permissionVO, int fromType) {
        List<Integer> idList = new ArrayList<>();
        idList.add(7);
        if ((permissionVO.canReportReply() && !UserIdentityUtils.isSelf(uid)) && fromType != 2) {
            idList.add(16);
        }

        if (permissionVO.canDeleteOwnReply() && UserIdentityUtils.isSelf(uid) || permissionVO.canDeleteAnyReply()) {
            idList.add(5);
        }

        idList.add(23);
        return MenuItemBuilder.toActionItems(idList);
    }

    /**
     * A null post gives an empty menu. A non-null post must have a non-null permission model and
     * user, because both are dereferenced without checks.
     */
    public static List<ActionMenuItem> buildPostMenu(PostModel post) {
        List<Integer> ids = new ArrayList<>();
        if (post != null) {
            PermissionModel permission = post.getPermissionVO();
            if (permission.canSetNotice() && !post.isNotice() && !isRestrictedFandom(post)) {
                ids.add(20);
            }

            if (permission.canCancelNotice() && post.isNotice() && !isRestrictedFandom(post)) {
                ids.add(21);
            }

            if (permission.canEditPost()) {
                ids.add(22);
            }

            if (permission.canAddEssence() && !post.isEssence()) {
                ids.add(0);
            }

            if (permission.canCancelEssence() && post.isEssence()) {
                ids.add(1);
            }

            if (permission.canStick() && !post.isStick()) {
                ids.add(2);
            }

            if (permission.canCancelStick() && post.isStick()) {
                ids.add(3);
            }

            // Ids 6 and 9 are added for every non-null post, whatever the permissions.
            ids.add(6);
            long uid = post.getUser().getUserId();
            if ((permission.canReportPost() && !UserIdentityUtils.isSelf(uid)) && !isRestrictedFandom(post)) {
                ids.add(15);
            }

            if (permission.canDeleteAnyPost() || permission.canDeleteOwnPost() && UserIdentityUtils.isSelf(uid)) {
                ids.add(4);
            }

            if (permission.canViewPostId()) {
                ids.add(8);
            }

            ids.add(9);
            if (!isRestrictedFandom(post) && MenuItemBuilder.shouldShowUserActions(post.getUser().getUserId(), post.getUser().getUserIdentity(), permission)) {
                MenuItemBuilder.addUserActions(ids, permission, post.getUser());
            }
        }
        return MenuItemBuilder.toActionItems(ids);
    }

    /**
     * Each id is used directly as an index into the title array, so the array needs an entry at
     * every id used (up to 23); a missing entry throws ArrayIndexOutOfBoundsException. An empty id
     * list gives an empty result.
     */
    private static List<ActionMenuItem> toActionItems(List<Integer> ids) {
        List<ActionMenuItem> actionItems = new ArrayList<>();
        String[] titles = AppContextHolder.getContext().getResources().getStringArray(R.array.publish_menu_title);
        if (CollectionUtils.isNotEmpty(ids)) {
            for (int id : ids) {
                actionItems.add(new ActionMenuItem(id, titles[id]));
            }
        }
        return actionItems;
    }

    /**
     * Each pair is decided by the author's current state, so the list gets at most one of 11 or 12
     * and at most one of 13 or 14.
     */
    private static void addUserActions(List<Integer> ids, PermissionModel permission, FansDetailModel author) {
        if (permission.canUnban() && author.isBaned()) {
            ids.add(12);
        }

        if (permission.canBan() && !author.isBaned()) {
            ids.add(11);
        }

        if (permission.canRemoveBlack() && author.isBlacked()) {
            ids.add(14);
        }

        if (permission.canAddBlack() && !author.isBlacked()) {
            ids.add(13);
        }
    }

    /**
     * True only when the member is neither an owner nor a manager, is not the current user, and
     * the permission model grants at least one of ban, unban, add black or remove black. A null
     * permission model gives false.
     */
    public static boolean shouldShowUserActions(long memberId, int user_role, PermissionModel permission) {
        if (!UserIdentityUtils.isOwnerIdentity(user_role) && !UserIdentityUtils.isManagerIdentity(user_role) && !UserIdentityUtils.isSelf(memberId) && permission != null && (permission.canBan() || permission.canAddBlack() || permission.canUnban() || permission.canRemoveBlack())) {
            return true;
        }
        return false;
    }

    /**
     * A fandom of type 2 hides the notice set and cancel items, the report item and the member
     * moderation items in buildPostMenu.
     */
    private static boolean isRestrictedFandom(PostModel postModel) {
        if (postModel != null && postModel.mFandomType == 2) {
            return true;
        }

        return false;
    }

    /**
     * Unlike buildPostMenu, this applies no identity or fandom-type check; the result depends only
     * on the permissions and on the author's ban and blacklist flags.
     */
    public static List<ActionMenuItem> buildUserMenu(PostModel post) {
        ArrayList<Integer> ids = new ArrayList<>();
        if (post != null) {
            PermissionModel permission = post.getPermissionVO();
            FansDetailModel user = post.getUser();
            UserIdentityUtils.isSelf(user.getUserId());
            MenuItemBuilder.addUserActions(ids, permission, user);
        }

        return toActionItems(ids);
    }

}
