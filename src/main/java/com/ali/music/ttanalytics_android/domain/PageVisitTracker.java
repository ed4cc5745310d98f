/*
 * Singleton that times page visits and sends one page-view hit per visit. enterPage starts a
 * visit, and leavePage ends it by sending the page name, the referring page, the time spent on the
 * page and its properties. All state is read and changed under the instance lock.
 */
package com.ali.music.ttanalytics_android.domain;

import android.os.SystemClock;

import com.ali.music.ttanalytics_android.view.AliStatsWindowsLog;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders.UTPageHitBuilder;
import com.ut.mini.UTPageHitHelper;
import com.ut.mini.UTTracker;

import java.util.HashMap;
import java.util.Map;

public final class PageVisitTracker {
    private static PageVisitTracker instance = new PageVisitTracker();

    private String currentPage;

    private long pageStartTime;

    private String referPage;

    private Map<String, String> pageProperties = new HashMap<String, String>();

    // sent already
    private boolean pageSent = false;

    private PageVisitTracker() {

    }

    public static PageVisitTracker getInstance() {
        return instance;
    }

    public final String getCurrentPage() {
        synchronized (this) {
            return currentPage;
        }
    }

    /**
     * Entering the page that is already current keeps its start time and sent flag, so repeated
     * calls do not restart the timer.
     */
    public final void enterPage(String pageName) {
        synchronized (this) {
            if (pageName != null) {
                if (currentPage == null || !currentPage.equals(pageName)) {
                    currentPage = pageName;
                    pageStartTime = SystemClock.elapsedRealtime();
                    pageSent = false;
                }
                AliStatsWindowsLog.getInstance().addField("page", pageName);
            }
        }
    }

    public final void leavePage(String pageName) {
        synchronized (this) {
            // Ignored unless the name matches the current page and no hit has yet been sent for
            // this visit.
            if (currentPage == null || pageName == null || pageSent || !currentPage.equals(pageName)) {
                return;
            }

            String refer = null;
            // The refer is the page whose visit last ended here or, if there is none, the UT
            // helper's current page name.
            if (referPage != null && referPage.length() > 0) {
                refer = referPage;
            } else {
                refer = UTPageHitHelper.getInstance().getCurrentPageName();
            }

            // elapsedRealtime is monotonic: a page entered at 1000 ms and left at 4000 ms gives
            // 3000 ms.
            long duration = SystemClock.elapsedRealtime() - pageStartTime;

            UTPageHitBuilder builder = new UTPageHitBuilder(currentPage);
            builder.setReferPage(refer).setDurationOnPage(duration)
                    .setProperties(pageProperties);
            // Resetting before the send ends the visit: this page becomes the next refer, and
            // properties start empty.
            referPage = currentPage;
            pageSent = true;
            currentPage = null;
            pageProperties = new HashMap<String, String>();


            UTTracker defaultTracker = UTAnalytics.getInstance().getDefaultTracker();
            if (defaultTracker != null) {
                Map<String, String> build = (builder).build();
                defaultTracker.send(build);
                AliStatsWindowsLog.getInstance().addParams((HashMap<String, String>) build);
            }
        }
    }
}
