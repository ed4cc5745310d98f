/*
 * Groups static helpers. Network asks the ConnectivityManager afresh on each call, and Env reads
 * the application's debuggable flag. deviceInfo is one shared DeviceInfo that builds its text from
 * Build fields. Network and Env reach the system through AppContextHolder: Network needs it set,
 * while Env returns false without it.
 */
package com.youku.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * Network state, build flavour and device facts of the running app.
 */
public final class EnvironmentUtils {

    public static final DeviceInfo deviceInfo = new DeviceInfo();

    private EnvironmentUtils() {
    }

    public static final class Network {

        public static final int TYPE_NONE = 0;
        public static final int TYPE_MOBILE = 1;
        public static final int TYPE_WIFI = 2;

        private static NetworkInfo activeInfo() {
            ConnectivityManager cm = (ConnectivityManager) AppContextHolder.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager is treated as no active network.
            return cm == null ? null : cm.getActiveNetworkInfo();
        }

        public static boolean isAvailable() {
            NetworkInfo info = activeInfo();
            // An active network that is not connected counts as unavailable. The three aliases
            // below all return this same result.
            return info != null && info.isConnected();
        }

        public static boolean isConnected() {
            return isAvailable();
        }

        public static boolean isNetworkAvailable() {
            return isAvailable();
        }

        public static boolean isNetworkConnected() {
            return isAvailable();
        }

        /** {@link #TYPE_NONE}, {@link #TYPE_MOBILE} or {@link #TYPE_WIFI}. */
        public static int getType() {
            NetworkInfo info = activeInfo();
            if (info == null || !info.isConnected()) {
                return TYPE_NONE;
            }
            // Only Wi-Fi maps to TYPE_WIFI. Any other connected type, ethernet included, is
            // reported as TYPE_MOBILE.
            return info.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
        }
    }

    public static final class Env {

        public static boolean isDebug() {
            Context context = AppContextHolder.getContext();
            // FLAG_DEBUGGABLE follows the android:debuggable setting of the installed build, so a
            // release build gives false.
            return context != null
                    && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }

    public static final class DeviceInfo {

        public String getDeviceAgent() {
            // Manufacturer, model, the word Android and the release number, joined by single
            // spaces.
            return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
        }
    }
}
