/*
 * Static holder for one derived flag: whether the last bound permissions allow any management
 * action.
 */
package com.youku.planet.postpublish.publish.permission.binder;

import com.youku.planet.api.community.data.PermissionPO;

/**
 * Holds whether the viewer may manage the fandom last shown (mute, blacklist or delete).
 */
public final class PermissionFlagsBinder {
    private static boolean sCanManage;

    public static void bind(PermissionPO permission) {
        // Worked once at bind time: any of mute, blacklist or delete post makes it true, so only
        // mBanUser set already gives true.
        sCanManage = permission.mBanUser || permission.mAddBlack || permission.mDeletePost;
    }

    public static boolean canManage() {
        // False until bind has been called.
        return sCanManage;
    }
}
