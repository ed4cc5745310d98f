/*
 * Static helpers for system-bar styling.
 */
package com.youku.uiframework;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * Status and navigation bar styling of a page.
 */
public final class Immersive {
    /**
     * A page that says whether its status bar and navigation bar get the immersive style.
     */
    public interface ImmersiveOnApplyStyleListener {
        boolean needApplyStatusBarStyle();

        boolean needApplyNavigationBarStyle();
    }

    /**
     * Private, so the class is used only through its static members.
     */
    private Immersive() {
    }

    /**
     * Lets the page draw under a translucent status bar.
     */
    public static void translucentStatusBar(Activity activity) {
        // FLAG_TRANSLUCENT_STATUS exists from KitKat (API 19), so older devices keep an opaque
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
