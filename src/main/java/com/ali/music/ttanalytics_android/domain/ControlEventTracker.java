/*
 * Builds and sends one control-hit analytics event. Properties are gathered by chained calls. send
 * then picks the tracker by name, attaches the properties to the hit and sends it, also passing
 * the built map to the window log and the parameter filter.
 */
package com.ali.music.ttanalytics_android.domain;

import com.ali.music.ttanalytics_android.view.AliStatsWindowsLog;
import com.ali.music.ttanalytics_android.view.filter.ParamFilter;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders.UTControlHitBuilder;
import com.ut.mini.UTTracker;
import com.youku.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public final class ControlEventTracker {
    private UTControlHitBuilder hitBuilder;

    // control track id
    private String trackerName = "default";

    private Map<String, String> properties = new HashMap<String, String>();

    /**
     * Any exception from the builder is printed and swallowed, leaving hitBuilder null, so send
     * later does nothing.
     */
    @Deprecated
    public ControlEventTracker(String controlName) {
        try {
            hitBuilder = new UTControlHitBuilder(controlName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ControlEventTracker(String controlName, String pageName) {
        hitBuilder = new UTControlHitBuilder(controlName, pageName);
    }

    public final ControlEventTracker addProperty(String key, String value) {
        // Values that StringUtils.isBlank reports as blank are dropped rather than stored.
        if (!StringUtils.isBlank(value)) {
            properties.put(key, value);
        }
        return this;
    }

    public final ControlEventTracker addProperties(HashMap<String, String> properties) {
        if (properties != null) {
            this.properties.putAll(properties);
        }
        return this;
    }

    public final void send() {
        UTTracker tracker = null;
        // The name "default" selects the default tracker; any other name is looked up by name, and
        // a null result skips sending.
        if ("default".equals(this.trackerName)) {
            tracker = UTAnalytics.getInstance().getDefaultTracker();
        } else {
            tracker = UTAnalytics.getInstance().getTracker(this.trackerName);
        }

        if (tracker != null && hitBuilder != null) {
            hitBuilder.setProperties(properties);
            tracker.send(hitBuilder.build());
            // These casts require the built map to be a HashMap.
            AliStatsWindowsLog.getInstance().addParams((HashMap<String, String>) hitBuilder.build());
            ParamFilter.getInstance().filterParams((HashMap<String, String>) hitBuilder.build());
        }
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
