/*
 * Sends one click event per call: a ControlEventTracker named by the event, carrying the fandom id
 * as a string and an spm id built from spmCD. The private constructor leaves only the static
 * method.
 */
package com.youku.planet.fandom.actor;

import com.ali.music.ttanalytics_android.domain.ControlEventTracker;
import com.ali.music.ttanalytics_android.domain.PageTracker;

/**
 * Click events of the fandom home pages.
 */
public final class FandomTracker {
    private FandomTracker() {
    }

    public static void trackClick(String event, long fandomId, String spmCD) {
        new ControlEventTracker(event)
                .addProperty("fandom_id", String.valueOf(fandomId))
                .addProperty("spm", PageTracker.buildSpmId(spmCD))
                .send();
    }
}
