/*
 * Singleton whose getModuleId reads the module_id entry of a static map under a lock, returning
 * null when the entry is absent.
 */
package com.ali.music.ttanalytics_android.domain;

import java.util.HashMap;

public final class ModuleHolder {
    private static ModuleHolder instance = new ModuleHolder();
    private static HashMap<String, String> moduleParams = new HashMap<String, String>();

    private ModuleHolder() {
    }

    public static ModuleHolder getInstance() {
        return instance;
    }

    public final String getModuleId() {
        synchronized (this) {
            return moduleParams.get("module_id");
        }
    }
}
