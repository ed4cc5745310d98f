/*
 * On start, stores the application context for AppContextHolder and NavRequest and registers
 * PlanetActivityManager for activity lifecycle callbacks. These run in onCreate, before any
 * activity of the app is created.
 */
package com.youku.planet.community;

import android.app.Application;

import com.youku.nav.NavRequest;
import com.youku.planet.PlanetActivityManager;
import com.youku.utils.AppContextHolder;

/**
 * Does at start what the host app would do for the community module: hands the application
 * context to the helpers that need it.
 */
public class CommunityApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.set(this);
        NavRequest.setAppContext(this);
        registerActivityLifecycleCallbacks(PlanetActivityManager.getInstance());
    }
}
