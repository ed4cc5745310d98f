/*
 * Reads an Android system property through reflection on the hidden
 * android.os.SystemProperties.get(String, String) method.
 */
package com.youku.utils;

import android.util.Log;

import java.lang.reflect.Method;

public class SystemPropertiesReader {
	private static final String TAG = SystemPropertiesReader.class
			.getSimpleName();

	// 通过反射读取android.os.SystemProperties，默认值总是传null
	public static String getProperty(String key, String defValue) {
		try {
			final Class<?> clazz = Class.forName("android.os.SystemProperties");
			final Method getMethod = clazz.getMethod("get", new Class<?>[] {
					String.class, String.class });
			// null is always passed as the default, so defValue is ignored. Any reflection or
			// invocation failure is logged and returns "".
			return (String) getMethod.invoke(null,
					new Object[] { key, null });
		} catch (Exception e) {
			Log.e(TAG, "get() ERROR!!! Exception!", e);
			return "";
		}
	}
}
