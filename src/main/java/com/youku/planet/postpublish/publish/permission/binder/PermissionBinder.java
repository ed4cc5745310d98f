/*
 * Static holder for the permissions last bound; each bind replaces the previous one.
 */
package com.youku.planet.postpublish.publish.permission.binder;

import com.youku.planet.api.community.data.PermissionPO;

/**
 * Holds the permissions of the fandom page last shown, for the parts that read them later.
 */
public final class PermissionBinder {
    private static PermissionPO sCurrent;

    public static void bind(PermissionPO permission) {
        sCurrent = permission;
    }

    public static PermissionPO current() {
        // Null until the first bind.
        return sCurrent;
    }
}
