/*
 * Gives the page tests a shared setup. Before each test the stub server is reloaded from the data
 * file and both the IO and main-thread schedulers are swapped for immediate ones, so a request
 * finishes before the call that started it returns; after each test the hooks are reset. open
 * signs a user in, lets the navigator resolve the URL and then builds the activity it asked to
 * start, so tests follow the same routing as real navigation. The view helpers find views by their
 * exact shown text rather than by id.
 */
package com.youku.planet.fandom;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.youku.nav.NavRequest;
import com.youku.planet.stub.login.SignInService;
import com.youku.planet.stub.server.CommunityServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs requests at once on the test thread, on a fresh copy of the data file, and opens pages
 * from their URLs as the host does.
 */
public abstract class FandomTestBase {

    @Before
    public void setUpServer() {
        // Reloaded before every test, so rows written by one test never reach the next.
        CommunityServer.load(new File("stubs/community-data.json"));
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return Schedulers.immediate();
            }
        });
        // The plugin is reset before the hook is registered, because a hook can be registered only
        // once. AndroidSchedulers.reset then drops the cached main scheduler so the new hook takes
        // effect.
        RxAndroidPlugins.getInstance().reset();
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                return Schedulers.immediate();
            }
        });
        AndroidSchedulers.reset();
    }

    @After
    public void tearDownServer() {
        // Puts the default schedulers back, so code run outside this base is not forced to run
        // synchronously.
        RxJavaHooks.reset();
        RxAndroidPlugins.getInstance().reset();
        AndroidSchedulers.reset();
    }

    protected static Activity open(String user, String url) throws Exception {
        // Signs in before navigating, so the page's first requests already run as this user.
        SignInService.signIn(null, user);
        return open(url);
    }

    /** Opens a page URL the way the host does. */
    public static Activity open(String url) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new NavRequest.NavBuilder().fromUrl(url).build().navigate();
        // Under Robolectric navigate only queues the intent, which is taken here to build the
        // activity. If the URL resolved to nothing, the intent is null and the next line throws
        // NullPointerException.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the tasks posted during setup, so the page has bound its data before any test
        // checks it.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Clicks after a second, so that no click counts as a double tap. */
    protected static void tap(View view) {
        // Moving the clock a second ahead before clicking keeps this click well apart from any
        // earlier one.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether a shown view has exactly this text. */
    protected static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches substrings regardless of case, so the loop keeps only a
        // shown view whose whole text equals the target.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown() && ((TextView) view).getText().toString().equals(text)) {
                return true;
            }
        }
        return false;
    }

    protected static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown() && ((TextView) view).getText().toString().equals(text)) {
                view.performClick();
                // Idles after the click so dialogs, fragments and posted work started by the click
                // are in place when the caller looks.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Fails the test outright when no shown view has the exact text, rather than silently
        // clicking nothing.
        throw new AssertionError("no view shows " + text);
    }
}
