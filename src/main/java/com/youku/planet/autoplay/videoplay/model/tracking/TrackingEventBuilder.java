/*
 * Collects string properties, starting with page and control, and hands out a copy, so later
 * addProperty calls do not alter a map already built. Calling addProperty with the key page or
 * control replaces the value given to the constructor.
 */
package com.youku.planet.autoplay.videoplay.model.tracking;

import java.util.HashMap;
import java.util.Map;

/**
 * The analytics properties a player sends when its video is played.
 */
public class TrackingEventBuilder {
    private final Map<String, String> mProperties = new HashMap<>();

    public TrackingEventBuilder(String page, String control) {
        mProperties.put("page", page);
        mProperties.put("control", control);
    }

    public TrackingEventBuilder addProperty(String key, String value) {
        mProperties.put(key, value);
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<>(mProperties);
    }
}
