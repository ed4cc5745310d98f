/*
 * Works out once which vendor ROM the device runs by reading system properties, then caches the
 * answer in a static field that isMiui and isFlyme share. Only the first call does any property
 * lookups.
 */
package com.youku.utils;

import android.os.Build;
import android.text.TextUtils;

public final class RomDetector {

	/**
	 * -1 means not yet detected, 0 means neither ROM, 1 is the value isMiui tests for, and 2 is
	 * the value isFlyme tests for.
	 */
	private static int romType = -1;

	private static int detectRomType() {
		if (romType != -1) {
			return romType;
		}
		try {
			// Any one non-blank property from this first group is enough for type 1.
			// SystemPropertiesReader returns "" on failure, and isNotBlank treats that as absent.
			if (StringUtils.isNotBlank(SystemPropertiesReader.getProperty("ro.miui.ui.version.code", null))
					|| StringUtils.isNotBlank(SystemPropertiesReader.getProperty("ro.miui.ui.version.name", null))
					|| StringUtils.isNotBlank(SystemPropertiesReader.getProperty("ro.miui.internal.storage", null))) {
				romType = 1;
				return romType;
			}
		} catch (Exception ex) {
			// 读系统SystemProperties失败
			if ("Xiaomi".equals(Build.MANUFACTURER)) {
				romType = 1;
				return romType;
			}
		}
		if(StringUtils.isNotBlank(SystemPropertiesReader.getProperty("persist.sys.use.flyme.icon", null))
				|| StringUtils.isNotBlank(SystemPropertiesReader.getProperty("ro.meizu.setupwizard.flyme", null))
				|| StringUtils.isNotBlank(SystemPropertiesReader.getProperty("ro.flyme.published", null))){
			romType = 2;
			return romType;
		}
		
		// The final check for type 2 is whether the build display id contains the marker text.
		// Type 0 is cached only after every check has failed.
		if (StringUtils.isNotBlank(SystemPropertiesReader.getProperty("ro.build.display.id", null))) {
			String displayId = SystemPropertiesReader.getProperty("ro.build.display.id", null);
			if (!TextUtils.isEmpty(displayId) && displayId.contains("Flyme")) {
				romType = 2;
				return romType;
			}
		}

		romType = 0;
		return romType;
	}

	public static boolean isMiui() {
		return detectRomType() == 1;
	}
	
	public static boolean isFlyme() {
		return detectRomType() == 2;
	}
}
