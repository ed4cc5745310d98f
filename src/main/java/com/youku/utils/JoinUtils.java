/*
 * Turns a list into its JSON text through JsonUtils, and a null list into the empty string rather
 * than JSON null.
 */
package com.youku.utils;

import java.util.List;

/**
 * Packs the planets a user joins from into the "tag" page parameter, which the publish pages read
 * back with {@link JsonUtils#parseArray}.
 */
public final class JoinUtils {

    private JoinUtils() {
    }

    public static String join(List<?> items) {
        return items == null ? "" : JsonUtils.toJson(items);
    }
}
