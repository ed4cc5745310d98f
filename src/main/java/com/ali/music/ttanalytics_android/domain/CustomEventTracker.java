/*
 * Builds and sends one custom analytics event, pre-filled with the current page from
 * PageVisitTracker and the module id from ModuleHolder. Chained setters can add a control name or
 * override the module id. send posts the hit and mirrors it into the window log and the parameter
 * filter.
 */
package com.ali.music.ttanalytics_android.domain;

import com.ali.music.ttanalytics_android.view.AliStatsWindowsLog;
import com.ali.music.ttanalytics_android.view.filter.ParamFilter;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders.UTCustomHitBuilder;
import com.ut.mini.UTTracker;
import com.youku.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public final class CustomEventTracker {
    private String trackerId = "default";

    private UTCustomHitBuilder hitBuilder;
    private String eventId = "default";

    public CustomEventTracker(String eventName) {
        eventId = eventName;
        hitBuilder = new UTCustomHitBuilder(eventId);
        // Both values are read once here, so a page change after construction does not alter this
        // event.
        hitBuilder.setEventPage(PageVisitTracker.getInstance().getCurrentPage());
        hitBuilder.setProperty("module_id", ModuleHolder.getInstance().getModuleId());
    }

    public CustomEventTracker(String eventName, String trackerId) {
        this(eventName);
        this.trackerId = trackerId;
    }

    public final CustomEventTracker setControlName(String controlName) {
        if (!StringUtils.isBlank(controlName)) {
            hitBuilder.setProperty("control_name", controlName);
        }
        return this;
    }

    public final void send() {
        UTTracker defaultTracker = null;
        // "default" picks the default tracker and any other id picks a named one; with no tracker
        // the event is not sent.
        if ("default".equals(trackerId)) {
            defaultTracker = UTAnalytics.getInstance().getDefaultTracker();
        } else {
            defaultTracker = UTAnalytics.getInstance().getTracker(trackerId);
        }
        if (defaultTracker != null) {
            // Built once and shared by the send, the log and the filter; the casts require it to
            // be a HashMap.
            Map<String, String> build = hitBuilder.build();
            defaultTracker.send(build);
            AliStatsWindowsLog.getInstance().addParams((HashMap<String, String>) build);
            ParamFilter.getInstance().filterParams((HashMap<String, String>) build);
        }
    }

    public final CustomEventTracker setModuleId(String moduleId) {
        if (!StringUtils.isBlank(moduleId)) {
            hitBuilder.setProperty("module_id", moduleId);
        }
        return this;
    }
}
