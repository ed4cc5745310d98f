/*
 * Holds the manager and owner identity codes and checks whether a user id belongs to the logged-in
 * user.
 */
package com.youku.planet.postpublish.publish.common;

import com.youku.planet.usersystem.UserSession;

/**
 * Who a fan is to the viewer: himself, the fandom's owner or one of its managers.
 */
public final class UserIdentityUtils {
    public static final int IDENTITY_MANAGER = 3;
    public static final int IDENTITY_OWNER = 6;

    public static boolean isSelf(long userId) {
        // The id is compared as decimal text, so user 123 matches a session id of "123"; when
        // nobody is logged in the result is always false.
        return UserSession.isLogin() && String.valueOf(userId).equals(UserSession.getUserId());
    }

    public static boolean isOwnerIdentity(int identity) {
        return identity == IDENTITY_OWNER;
    }

    public static boolean isManagerIdentity(int identity) {
        return identity == IDENTITY_MANAGER;
    }
}
