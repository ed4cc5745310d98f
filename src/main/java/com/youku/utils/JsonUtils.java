/*
 * Thin pass-through to fastjson. toJson serialises any object with default settings, and
 * parseArray reads a JSON array into a list of the given element class.
 */
package com.youku.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

public final class JsonUtils {

    private JsonUtils() {
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }
}
