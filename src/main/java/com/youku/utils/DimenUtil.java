/*
 * Each call reads the display metrics afresh from the context AppContextHolder holds, so that
 * context must be set first. All the dp aliases go through dp2px.
 */
package com.youku.utils;

import android.util.DisplayMetrics;

/**
 * dp to px conversion and screen size, read from the application context's display metrics.
 */
public final class DimenUtil {

    private DimenUtil() {
    }

    private static DisplayMetrics metrics() {
        return AppContextHolder.getContext().getResources().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds halves up: 3 dp at density 1.5 is 4.5, plus 0.5
        // gives 5 px.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int toPixels(float dp) {
        return dp2px(dp);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** One page of a horizontally paged bar is the screen width. */
    public static int getPageWidth() {
        return getScreenWidth();
    }
}
