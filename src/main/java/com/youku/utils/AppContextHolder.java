/*
 * Keeps one context in a static field. set stores the given context's application context when it
 * has one, otherwise the context itself. The three getters return that field, which is null until
 * set runs.
 */
package com.youku.utils;

import android.content.Context;

/**
 * Holds the application context, set once by the Application at start.
 */
public final class AppContextHolder {

    private static Context sContext;

    private AppContextHolder() {
    }

    public static void set(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context get() {
        return sContext;
    }

    public static Context getContext() {
        return sContext;
    }

    public static Context getAppContext() {
        return sContext;
    }
}
