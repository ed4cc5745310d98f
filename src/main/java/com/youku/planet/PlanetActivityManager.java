/*
 * Tracks live Activities in creation order as a registered lifecycle callback: onActivityCreated
 * appends, onActivityDestroyed removes, and the other callbacks do nothing. getPreviousActivity
 * looks up the entry just before a given Activity in that order. The list holds strong references
 * until each Activity's destroy callback runs.
 */
package com.youku.planet;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The module's open Activities in the order they were created; the Application registers it.
 */
public final class PlanetActivityManager implements Application.ActivityLifecycleCallbacks {
    private static final PlanetActivityManager INSTANCE = new PlanetActivityManager();
    private final List<Activity> mActivities = new ArrayList<>();

    public static PlanetActivityManager getInstance() {
        return INSTANCE;
    }

    /**
     * The Activity opened just before the given one, or null.
     */
    public Activity getPreviousActivity(Activity activity) {
        int index = mActivities.indexOf(activity);
        // indexOf gives -1 for an unknown Activity and 0 for the oldest, and both yield null; for
        // example, with [A, B, C], C gives B.
        return index > 0 ? mActivities.get(index - 1) : null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
