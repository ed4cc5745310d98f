/*
 * Stores one-time boolean flags of the publish pages in a private SharedPreferences file.
 */
package com.youku.planet.postpublish.publish.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.youku.utils.AppContextHolder;

/**
 * One-time flags of the publish pages.
 */
public final class PublishPreferences {
    private static final String NAME = "planet_publish";

    private PublishPreferences() {
    }

    /**
     * The preferences are fetched afresh on each call instead of being cached.
     */
    private static SharedPreferences prefs() {
        return AppContextHolder.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getFlag(String key) {
        // A key never set reads as false.
        return prefs().getBoolean(key, false);
    }

    /**
     * A flag can only be raised here, never cleared; apply writes it to disk asynchronously.
     */
    public static void setFlag(String key) {
        prefs().edit().putBoolean(key, true).apply();
    }
}
