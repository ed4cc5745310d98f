/*
 * Holds one fixed H5 page address and hands it out through a static getter; the private
 * constructor means the class is never instantiated.
 */
package com.ali.music.common.h5;

/**
 * Addresses of the module's H5 pages.
 */
public final class H5UrlManager {
    private static final String APPLY_MANAGER_URL = "https://example.com/planet/apply-manager";

    private H5UrlManager() {
    }

    /**
     * The form to apply for a manager group; callers add ?id=&gid=&name=.
     */
    public static String getApplyManagerUrl() {
        return APPLY_MANAGER_URL;
    }
}
