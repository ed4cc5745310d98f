/*
 * Stand-in for the analytics SDK's page helper: knows the name of the page shown now.
 */
package com.ut.mini;

import java.util.Map;
import java.util.WeakHashMap;

public class UTPageHitHelper {

    private static final UTPageHitHelper INSTANCE = new UTPageHitHelper();

    private final Map<Object, String> mNames = new WeakHashMap<>();
    private Object mCurrentPage;

    public static UTPageHitHelper getInstance() {
        return INSTANCE;
    }

    synchronized void pageAppear(Object page) {
        mCurrentPage = page;
    }

    synchronized void pageDisappear(Object page) {
        if (mCurrentPage == page) {
            mCurrentPage = null;
        }
    }

    synchronized void setPageName(Object page, String name) {
        mNames.put(page, name);
    }

    public synchronized String getCurrentPageName() {
        if (mCurrentPage == null) {
            return null;
        }
        String name = mNames.get(mCurrentPage);
        return name != null ? name : mCurrentPage.getClass().getSimpleName();
    }
}
