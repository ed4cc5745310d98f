/*
 * Compares each call with the previous one from anywhere in the app, since the last time is
 * static.
 */
package com.youku.planet.postpublish.publish.base.utils;

import android.os.SystemClock;

/**
 * Tells a second tap that comes too soon (within half a second) from a real one.
 */
public final class ClickGuard {
    private static final long MIN_INTERVAL = 500;
    private static long sLastClick;

    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Every call stores its own time, so a fast click restarts the window: calls at 1000, 1300
        // and 1700 ms give false, true, true.
        boolean fast = sLastClick != 0 && now >= sLastClick && now - sLastClick < MIN_INTERVAL;
        sLastClick = now;
        return fast;
    }
}
