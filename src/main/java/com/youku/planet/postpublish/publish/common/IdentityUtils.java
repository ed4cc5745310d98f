/*
 * Sorts fan identity codes into the star identity and the admin identities, taking the manager and
 * owner codes from UserIdentityUtils.
 */
package com.youku.planet.postpublish.publish.common;

/**
 * Fan identities: 4 is a star (special), 3 a manager and 6 the owner (admins).
 */
public final class IdentityUtils {
    public static final int IDENTITY_STAR = 4;

    /**
     * True only for 4; every other code, manager and owner included, is not special.
     */
    public static boolean isSpecialIdentity(int identity) {
        return identity == IDENTITY_STAR;
    }

    /**
     * True for 3 (manager) or 6 (owner); for example 4, the star, is not an admin.
     */
    public static boolean isAdminIdentity(int identity) {
        return UserIdentityUtils.isManagerIdentity(identity) || UserIdentityUtils.isOwnerIdentity(identity);
    }
}
