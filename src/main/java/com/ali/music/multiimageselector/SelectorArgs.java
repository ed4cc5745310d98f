package com.ali.music.multiimageselector;

import android.content.Intent;
import android.os.Bundle;

/**
 * Reads the picker's parameters, typed extras or the String extras a page URL brings.
 */
public final class SelectorArgs {
    private final Bundle mExtras;

    private SelectorArgs(Bundle extras) {
        mExtras = extras != null ? extras : new Bundle();
    }

    public static SelectorArgs from(Intent intent) {
        return new SelectorArgs(intent.getExtras());
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = mExtras.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value instanceof String ? Boolean.parseBoolean((String) value) : defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        Object value = mExtras.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value instanceof String ? Integer.parseInt((String) value) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
