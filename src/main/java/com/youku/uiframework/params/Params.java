/*
 * Each getter reads the raw Bundle value and converts it by its own rules; getInt reuses getLong.
 */
package com.youku.uiframework.params;

import android.os.Bundle;

import java.util.Set;

/**
 * Read-only view of a page's parameters. Nav hands every parameter over as a String, so the typed
 * getters also parse String values; a missing or unparsable value gives the default.
 */
public class Params {
    private final Bundle mBundle;

    public Params(Bundle bundle) {
        // A null bundle becomes an empty one, so every getter simply falls back to its default.
        mBundle = bundle != null ? bundle : new Bundle();
    }

    public Set<String> keySet() {
        return mBundle.keySet();
    }

    public Object get(String key) {
        return mBundle.get(key);
    }

    public String getString(String key, String defaultValue) {
        Object value = mBundle.get(key);
        // Any non-null value gives its String.valueOf text, e.g. an Integer 5 gives "5".
        return value != null ? String.valueOf(value) : defaultValue;
    }

    public long getLong(String key, long defaultValue) {
        Object value = mBundle.get(key);
        // Numbers are truncated (2.9 gives 2); text is trimmed, so " 42 " gives 42, but "4.2"
        // gives the default.
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value != null ? Long.parseLong(value.toString().trim()) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public int getInt(String key, int defaultValue) {
        // Outside the int range only the low 32 bits stay, e.g. "4294967297" gives 1.
        return (int) getLong(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = mBundle.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value == null) {
            return defaultValue;
        }
        String text = value.toString().trim();
        // Other non-null text, such as "0" or "yes", gives false rather than the default.
        return "true".equalsIgnoreCase(text) || "1".equals(text);
    }
}
