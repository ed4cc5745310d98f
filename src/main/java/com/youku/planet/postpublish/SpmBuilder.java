/*
 * Joins the c and d parts with a dot and passes the result to PageTracker to make the full spm id.
 * create, build and buildSpm all lead to the same result.
 */
package com.youku.planet.postpublish;

import com.ali.music.ttanalytics_android.domain.PageTracker;

/**
 * Builds an spm id on the current page from its c and d parts: a2h3t.&lt;page&gt;.&lt;c&gt;.&lt;d&gt;.
 */
public final class SpmBuilder {
    private final String mC;
    private final String mD;

    private SpmBuilder(String c, String d) {
        mC = c;
        mD = d;
    }

    public static SpmBuilder create(String c, String d) {
        return new SpmBuilder(c, d);
    }

    public static String build(String c, String d) {
        return create(c, d).toString();
    }

    public static String buildSpm(String c, String d) {
        return build(c, d);
    }

    @Override
    public String toString() {
        // The id is built again on each toString call. For example, c "card" and d "1" pass
        // "card.1" to PageTracker.buildSpmId every time.
        return PageTracker.buildSpmId(mC + "." + mD);
    }
}
