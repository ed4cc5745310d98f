/*
 * Holds a page's registered parts in order and passes each page event to them before reporting
 * analytics. destroy empties the list, so nothing is called after it.
 */
package com.youku.uiframework;

import com.ali.music.ttanalytics_android.domain.PageTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * The parts registered with a page, told of its resume, pause and destroy. A page with analytics
 * also reports its appearing (with its name and spm) and disappearing.
 */
final class PageLifecycles {
    private final List<IPageLifecycle> mLifecycles = new ArrayList<IPageLifecycle>();

    void register(IPageLifecycle lifecycle) {
        // Null is ignored; the same part registered twice is called twice.
        if (lifecycle != null) {
            mLifecycles.add(lifecycle);
        }
    }

    void resume(Object page, boolean analytics, String aliPage, String spmB) {
        for (IPageLifecycle lifecycle : mLifecycles) {
            lifecycle.onResume();
        }
        if (analytics) {
            PageTracker.pageAppear2(page);
            // The name and spm are set right after the appear event, for the same page object.
            PageTracker.updatePageNameAndSpm(page, aliPage, spmB);
        }
    }

    void pause(Object page, boolean analytics) {
        for (IPageLifecycle lifecycle : mLifecycles) {
            lifecycle.onPause();
        }
        if (analytics) {
            PageTracker.pageDisappear(page);
        }
    }

    void destroy() {
        for (IPageLifecycle lifecycle : mLifecycles) {
            lifecycle.onDestroy();
        }
        mLifecycles.clear();
    }
}
