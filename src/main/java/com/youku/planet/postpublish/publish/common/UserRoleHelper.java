/*
 * Treats a user as holding admin rights only when the id is the logged-in user's own.
 */
package com.youku.planet.postpublish.publish.common;

/**
 * Whether a reply's author holds the rights of its owner, that is, is the viewer himself.
 */
public final class UserRoleHelper {

    public static boolean isAdmin(long userId) {
        return UserIdentityUtils.isSelf(userId);
    }
}
