/*
 * Stand-in for the analytics SDK's tracker: keeps each hit it is sent, and each page's name and
 * properties, so they can be read back.
 */
package com.ut.mini;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class UTTracker {

    private final List<Map<String, String>> mHits = new ArrayList<>();
    private final Map<Object, Map<String, String>> mPageProperties = new WeakHashMap<>();
    private final Map<String, String> mNextPageProperties = new HashMap<>();

    /**
     * Unlike the real analytics tracker, which reports each hit to its analytics service, this
     * stub only keeps a copy in memory.
     */
    public synchronized void send(Map<String, String> hit) {
        if (hit != null) {
            mHits.add(new HashMap<>(hit));
        }
    }

    public synchronized List<Map<String, String>> getHits() {
        return new ArrayList<>(mHits);
    }

    public void pageAppear(Object page) {
        UTPageHitHelper.getInstance().pageAppear(page);
    }

    public void pageAppearDonotSkip(Object page) {
        UTPageHitHelper.getInstance().pageAppear(page);
    }

    public void pageDisAppear(Object page) {
        UTPageHitHelper.getInstance().pageDisappear(page);
    }

    public void skipPage(Object page) {
        UTPageHitHelper.getInstance().pageDisappear(page);
    }

    public void updatePageName(Object page, String name) {
        UTPageHitHelper.getInstance().setPageName(page, name);
    }

    public synchronized void updatePageProperties(Object page, Map<String, String> properties) {
        Map<String, String> current = mPageProperties.get(page);
        if (current == null) {
            current = new HashMap<>();
            mPageProperties.put(page, current);
        }
        if (properties != null) {
            current.putAll(properties);
        }
    }

    public synchronized Map<String, String> getPageProperties(Object page) {
        Map<String, String> current = mPageProperties.get(page);
        return current == null ? new HashMap<String, String>() : new HashMap<>(current);
    }

    public synchronized void updateNextPageProperties(Map<String, String> properties) {
        if (properties != null) {
            mNextPageProperties.putAll(properties);
        }
    }

    public synchronized Map<String, String> getNextPageProperties() {
        return new HashMap<>(mNextPageProperties);
    }
}
