/*
 * Stand-in for the company analytics SDK (not on any public registry): hands out trackers that
 * keep what they are sent in memory.
 */
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;

public class UTAnalytics {

    private static final UTAnalytics INSTANCE = new UTAnalytics();

    private final UTTracker mDefaultTracker = new UTTracker();
    private final Map<String, UTTracker> mTrackers = new HashMap<>();

    public static UTAnalytics getInstance() {
        return INSTANCE;
    }

    public UTTracker getDefaultTracker() {
        return mDefaultTracker;
    }

    public synchronized UTTracker getTracker(String trackerId) {
        UTTracker tracker = mTrackers.get(trackerId);
        if (tracker == null) {
            tracker = new UTTracker();
            mTrackers.put(trackerId, tracker);
        }
        return tracker;
    }
}
