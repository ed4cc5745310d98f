/*
 * Sets up every publishing-page test the same way and gives subclasses helpers to drive pages.
 * Before each test it reloads the stub server's data, zeroes the post manager's last-publish time,
 * signs in user 1001 and makes RxJava's I/O scheduler run work immediately; after each test the
 * hooks are reset. The static helpers open a page URL, write a small PNG into the app cache, send
 * a touch to the centre of a view, and click a view found by its text.
 */
package com.youku.planet.postpublish.publish;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.youku.planet.fandom.FandomTestBase;
import com.youku.planet.postpublish.publish.postmix.presentation.PostMixManager;
import com.youku.planet.stub.login.SignInService;
import com.youku.planet.stub.server.CommunityServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * The publishing pages' tests: the data file loaded afresh, user 1001 signed in, requests run at
 * once and answer on the main looper.
 */
public abstract class PublishTestBase {
    @Before
    public void setUpServer() throws Exception {
        CommunityServer.load(new File("stubs/community-data.json"));
        // Each test starts as a fresh app: no post published a moment ago.
        Field lastPublish = PostMixManager.class.getDeclaredField("mLastPublishTime");
        // getDeclaredField finds only fields declared on PostMixManager itself, and setAccessible
        // lets the test write the field whatever its access modifier; setLong needs the field to
        // be a long.
        lastPublish.setAccessible(true);
        lastPublish.setLong(PostMixManager.getInstance(), 0);
        SignInService.signIn(null, "1001");
        // Only the I/O hook is replaced, so work subscribed on Schedulers.io() runs synchronously
        // on the test thread; the @After reset keeps this from leaking into later test classes.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
    }

    @After
    public void resetSchedulers() {
        RxJavaHooks.reset();
    }

    /** Opens a page URL the way the host does. */
    static Activity open(String url) throws Exception {
        return FandomTestBase.open(url);
    }

    /** A small picture in the cache folder, as the picker hands back. */
    static File png(String name) throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(image);
        // An 8x6 ARGB bitmap compressed as PNG (lossless, so the quality of 100 is ignored) gives
        // a real file that can be decoded.
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return image;
    }

    /** Touches the middle of target, a child of root, with the action. */
    static void touch(View root, View target, int action) {
        // The centre is in the parent's coordinates, e.g. left 100 and right 300 give x 200, so it
        // only lands on target when root is target's parent.
        float x = (target.getLeft() + target.getRight()) / 2f;
        float y = (target.getTop() + target.getBottom()) / 2f;
        root.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /** Clicks the first view under root showing the text, or its nearest clickable parent. */
    static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // found.get(0) throws if no view shows the text, which fails the test; the loop climbs
        // parents and also throws if no ancestor is clickable.
        View view = found.get(0);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
