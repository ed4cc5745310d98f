/*
 * Turns a UserHomeVO into a navigation to the fans_user_homepage page, with the user id, fandom id
 * and spm as parameters; navigate makes the same call.
 */
package com.youku.planet.common.utils;

import com.youku.nav.NavRequest.NavBuilder;
import com.youku.planet.common.vo.UserHomeVO;

/**
 * Opens a user's home page in a fandom.
 */
public final class UserProfileNavigator {

    public static void open(UserHomeVO userHome) {
        // A null target opens nothing.
        if (userHome == null) {
            return;
        }
        // A null mSpmCD is sent as "0"; the identity and the member role are not passed.
        new NavBuilder().setPageName("fans_user_homepage").addNumberParameter("id", userHome.mUserId)
                .addNumberParameter("fandom_id", userHome.mFandomId)
                .addParameter("spm", userHome.mSpmCD != null ? userHome.mSpmCD : "0").build().navigate();
    }

    public static void navigate(UserHomeVO userHome) {
        open(userHome);
    }
}
