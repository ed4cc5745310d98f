/*
 * Copies every parameter into a new HashMap as text through Params.getString; null params give an
 * empty map, and a key holding null maps to null.
 */
package com.youku.uiframework.params;

import java.util.HashMap;
import java.util.Map;

public final class ParamsUtils {
    private ParamsUtils() {
    }

    /**
     * Every parameter as a String, e.g. for analytics properties.
     */
    public static Map<String, String> toMap(Params params) {
        Map<String, String> map = new HashMap<String, String>();
        if (params != null) {
            for (String key : params.keySet()) {
                map.put(key, params.getString(key, null));
            }
        }
        return map;
    }
}
