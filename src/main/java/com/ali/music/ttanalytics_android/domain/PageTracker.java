/*
 * Static helpers that forward page lifecycle calls, names and properties to the UT default
 * tracker, each doing nothing when that tracker is null, plus builders for SPM ids. One static
 * spmPage value, set by updatePageSpm, is shared by every page, so the last page to set it shapes
 * every id built afterwards.
 */
package com.ali.music.ttanalytics_android.domain;

import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

public final class PageTracker {
    private static String spmPage;

    /**
     * With spmPage "home" this gives "a2h3t.home"; before any updatePageSpm it gives "a2h3t.null".
     */
    public static String getSpmBase() {
        return "a2h3t." + spmPage;
    }

    /**
     * For spmPage "home", buildSpmId("banner") gives "a2h3t.home.banner".
     */
    public static String buildSpmId(String spmId) {
        return getSpmBase() + "." + spmId;
    }

    public static void pageAppear2(Object obj) {
        if (UTAnalytics.getInstance().getDefaultTracker() != null) {
            UTAnalytics.getInstance().getDefaultTracker().pageAppear(obj);
        }
    }

    public static void updatePageName2(Object obj, String str) {
        if (UTAnalytics.getInstance().getDefaultTracker() != null) {
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(obj, str);
        }
    }

    /**
     * The page name is set before the SPM properties are attached.
     */
    public static void updatePageNameAndSpm(final Object arg, String pageName,
            String spmId) {
        PageTracker.updatePageName2(arg, pageName);
        PageTracker.updatePageSpm(arg, spmId);
    }

    public static void updatePageProperties2(Object obj, Map<String, String> map) {
        if (UTAnalytics.getInstance().getDefaultTracker() != null) {
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(obj, map);
        }
    }

    /**
     * Stores the given value as the spm-url property of the next page rather than the current one.
     */
    public static void updateNextPageSpmUrl(final String spm) {
        if (UTAnalytics.getInstance().getDefaultTracker() != null) {
            HashMap<String, String> pageProperties = new HashMap<String, String>();
            pageProperties.put("spm-url", spm);
            UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(pageProperties);
        }
    }

    /**
     * Base plus ".0.0", for example "a2h3t.home.0.0"; updatePageSpm sends this as spm-cnt.
     */
    public static String getSpmDefault() {
        return PageTracker.getSpmBase() + ".0.0";
    }

    public static void pageDisappear(Object obj) {
        if (UTAnalytics.getInstance().getDefaultTracker() != null) {
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(obj);
        }
    }

    public static void updatePageSpm(Object obj, String str) {
        if (UTAnalytics.getInstance().getDefaultTracker() != null) {
            // spmPage changes only when a default tracker exists, so without one the SPM ids keep
            // the old page.
            PageTracker.spmPage = str;

            String spmCnt = PageTracker.getSpmDefault();

            if (UTAnalytics.getInstance().getDefaultTracker() != null) {
                HashMap<String, String> properties = new HashMap<String, String>();
                properties.put("spm-cnt", spmCnt);
                UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(obj, properties);
            }
        }
    }

    /**
     * Wraps one key/value pair in a map for updatePageProperties2.
     */
    public static void updatePageProperty(Object obj, String key, String value) {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put(key, value);
        PageTracker.updatePageProperties2(obj, properties);
    }

    public static void pageAppearDoNotSkip(Object obj) {
        if (UTAnalytics.getInstance().getDefaultTracker() != null) {
            UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(obj);
        }
    }

    public static void skipPage2(Object obj) {
        if (UTAnalytics.getInstance().getDefaultTracker() != null) {
            UTAnalytics.getInstance().getDefaultTracker().skipPage(obj);
        }
    }
}
