/*
 * Thin chainable wrapper over a custom hit builder. send2 sends through the default tracker and
 * drops the event silently when that tracker is null.
 */
package com.ali.music.ttanalytics_android.domain;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders.UTCustomHitBuilder;

public class CustomEventBuilder {
    /**
     * Public, so callers can set fields on the hit directly.
     */
    public UTCustomHitBuilder hitBuilder;

    public CustomEventBuilder(String eventId) {
        hitBuilder = new UTCustomHitBuilder(eventId);
    }

    public final CustomEventBuilder setEventPage(String pageName) {
        hitBuilder.setEventPage(pageName);
        return this;
    }

    public final CustomEventBuilder setProperty(String key, String value) {
        hitBuilder.setProperty(key, value);
        return this;
    }

    public final void send2() {
        if (UTAnalytics.getInstance().getDefaultTracker() != null) {
            UTAnalytics.getInstance().getDefaultTracker().send(hitBuilder.build());
        }
    }
}
