/*
 * Every entry point ends in show(CharSequence), which makes a short toast on the context
 * AppContextHolder holds; the resource-id forms first resolve the string on that same context.
 * AppContextHolder must already be set, and calls need a Looper thread, as Toast requires.
 */
package com.youku.uikit.toast;

import android.widget.Toast;

import com.youku.utils.AppContextHolder;

/**
 * Shows a short toast on the application context.
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void show(CharSequence text) {
        Toast.makeText(AppContextHolder.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(AppContextHolder.getContext().getString(resId));
    }

    public static void showText(CharSequence text) {
        show(text);
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showResource(int resId) {
        show(resId);
    }
}
