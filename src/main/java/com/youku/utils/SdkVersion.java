/*
 * Answers whether the device's API level is at least a given platform release by comparing
 * Build.VERSION.SDK_INT with the matching VERSION_CODES constant.
 */
package com.youku.utils;

import android.os.Build;

public final class SdkVersion {

	public static boolean isHoneycombOrLater() {
		// API Level >= 11
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	public static boolean isHoneycombMr2OrLater() {
		// API Level >= 13
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2;
	}

	public static boolean isJellyBeanOrLater() {
		// API Level >= 16
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}

	public static boolean isKitKatOrLater() {
		// API Level >= 19
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}

}
