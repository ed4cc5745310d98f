/*
 * Robolectric tests that open the web screens through NavRequest navigation and then drive them
 * from the page side. They use shadow WebView hooks: chrome and view clients, history, and the
 * registered JavaScript interfaces. Checks cover what reaches the activity (title, action bar,
 * keyboard, broadcasts, started activities, result and finishing) and the script sent back to the
 * page. Bridge handlers post to the main looper, so each call is followed by idling it before
 * asserting.
 */
package com.youku.planet.web;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.windvane.webview.WVWebView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.youku.interaction.interfaces.YoukuJSBridge;
import com.youku.interaction.utils.WebViewUtils;
import com.youku.nav.NavRequest;
import com.youku.planet.community.R;
import com.youku.planet.web.plugin.PlanetJSBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    /**
     * Application whose shadow records started activities for open(), also used to register the
     * local broadcast receiver.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    /**
     * Navigates to the URL and asserts the navigation succeeded. It takes the next activity
     * started from the application and checks that its component is the expected class. It then
     * builds that activity from the same intent and runs setup, so the caller gets a resumed
     * screen plus a controller for later lifecycle steps.
     */
    private <T extends Activity> ActivityController<T> open(String url, Class<T> type) {
        assertTrue(new NavRequest.NavBuilder().fromUrl(url).build().navigate());
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null if none. Non-group
     * views fail the loop condition at once, so only the view itself is checked.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Idles the main looper so posted script evaluations run first. The shadow keeps only the last
     * evaluated script, so read it right after the action that triggers it.
     */
    private static String lastJs(WebView web) {
        ShadowLooper.idleMainLooper();
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    @Test
    public void linkOpensPageTitledByItWithHistoryAndClose() {
        // With shouldHideNavigationBar=1 in the query, the screen is expected to hide its action
        // bar.
        String url = "https://m.site.example/rank?shouldHideNavigationBar=1&spm=a2h3t.1.0.0";
        PlantWvWebActivity screen = open(url, PlantWvWebActivity.class).get();
        WebView web = screen.findViewById(R.id.wv);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, screen.getActionBarLayout().getVisibility());

        // Simulates the page reporting its title; the text must end up in the action bar title
        // view.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "排行榜");
        assertEquals("排行榜", screen.getActionBarLayout().getTitleView().getText().toString());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Two history entries make back navigation possible, so the back key is consumed and the
        // WebView returns to the first URL instead of closing the screen.
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).pushEntryToHistory("https://m.site.example/rank/2");
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(url, web.getUrl());

        // A window close requested by the page must finish the activity.
        shadowOf(web).getWebChromeClient().onCloseWindow(web);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pagesOutsideTheAppsHostsAreNotLoaded() {
        // Both screens are given a URL on another host, and both are expected to load nothing.
        WebView web = open("https://news.test/story", PlantWvWebActivity.class).get().findViewById(R.id.wv);
        assertNull(shadowOf(web).getLastLoadedUrl());
        // PlanetWebActivity takes the target page Uri-encoded in the url parameter and has no
        // WebView id here, so the view is found by searching the decor view.
        PlanetWebActivity other = open("youku://planet/planet_web?url=" + Uri.encode("https://news.test/story"), PlanetWebActivity.class).get();
        assertNull(shadowOf(findWebView(other.getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void pageCallsReachTheScreenThroughPlugins() {
        ActivityController<PlanetWebActivity> controller =
                open("youku://planet/planet_web?url=" + Uri.encode("https://m.site.example/vote"), PlanetWebActivity.class);
        PlanetWebActivity screen = controller.get();
        WebView web = findWebView(screen.getWindow().getDecorView());
        assertEquals("https://m.site.example/vote", shadowOf(web).getLastLoadedUrl());
        assertSslErrorCancelled(web);
        // Calls on the proxy take a method name and a JSON argument string, or null when there are
        // no arguments.
        PlanetJSBridge.PlanetJSPoxy planet = (PlanetJSBridge.PlanetJSPoxy) shadowOf(web).getJavascriptInterface("PlanetJSBridge");

        planet.call("setTitle", "{\"title\":\"投票\"}");
        ShadowLooper.idleMainLooper();
        assertEquals("投票", screen.getActionBarLayout().getTitleView().getText().toString());

        // The more menu stays disabled until the page asks for it; a click then sends
        // _jsbonmorebuttonclick({}) back to the page.
        assertFalse(screen.getActionMenu().isEnabled());
        planet.call("showMoreButton", null);
        ShadowLooper.idleMainLooper();
        assertTrue(screen.getActionMenu().isEnabled());
        screen.getActionMenu().getView().performClick();
        assertEquals("_jsbonmorebuttonclick({})", lastJs(web));

        // Pausing then resuming must tell the page it is visible again via
        // _jsbonwebviewappear({}).
        controller.pause().resume();
        assertEquals("_jsbonwebviewappear({})", lastJs(web));

        shadowOf(screen).setCurrentFocus(web); // a field of the page has focus
        InputMethodManager imm = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
        // show 1 must open the soft keyboard and show 0 must close it.
        planet.call("toggleKeyboard", "{\"show\":1}");
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(imm).isSoftInputVisible());
        planet.call("toggleKeyboard", "{\"show\":0}");
        ShadowLooper.idleMainLooper();
        assertFalse(shadowOf(imm).isSoftInputVisible());

        // One-element array so the anonymous receiver can hand back the intent; if nothing arrives
        // it stays null and the later getStringExtra fails the test.
        final Intent[] emitted = new Intent[1];
        LocalBroadcastManager.getInstance(mApp).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                emitted[0] = intent;
            }
        }, new IntentFilter("com.youku.plant.action.REFRESH_DETAIL"));
        // emitEvent must send a local broadcast whose action is the given name, with data
        // re-serialized as a JSON string extra named data.
        planet.call("emitEvent", "{\"name\":\"com.youku.plant.action.REFRESH_DETAIL\",\"data\":{\"id\":7}}");
        ShadowLooper.idleMainLooper();
        assertEquals("{\"id\":7}", emitted[0].getStringExtra("data"));

        // previewImages must start an activity with path /image_preview and the images array as
        // the img_list JSON extra.
        planet.call("previewImages", "{\"images\":[\"https://m.site.example/1.jpg\"],\"index\":0}");
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals("/image_preview", preview.getData().getPath());
        assertEquals("[\"https://m.site.example/1.jpg\"]", preview.getStringExtra("img_list"));

        YoukuJSBridge.YoukuJSBridgeProxy youku = (YoukuJSBridge.YoukuJSBridgeProxy) shadowOf(web).getJavascriptInterface("YoukuJSBridge");
        // resultCode 1 maps to Activity.RESULT_FIRST_USER, whose value is 1, and the screen
        // finishes.
        youku.call("closeWebView", "{\"resultCode\":1}");
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(screen).getResultCode());
    }

    @Test
    public void gifPagePublishesItsPickBackToTheEditor() {
        // On the gif search page, publish must finish the screen with RESULT_OK and the model
        // object as a JSON string extra named model.
        PlantWvWebActivity screen = open("https://m.site.example/gif-search?artist=a", PlantWvWebActivity.class).get();
        WebView web = screen.findViewById(R.id.wv);
        ((PlanetJSBridge.PlanetJSPoxy) shadowOf(web).getJavascriptInterface("PlanetJSBridge"))
                .call("publish", "{\"model\":{\"url\":\"https://m.site.example/1.gif\"}}");
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("{\"url\":\"https://m.site.example/1.gif\"}", shadowOf(screen).getResultIntent().getStringExtra("model"));
    }

    @Test
    public void windVaneScreenSyncsCookieRunsPluginsAndCancelsSslErrors() {
        // The cookie is stored before the screen opens, so syncing it into CookieManager must
        // happen during setup.
        WebViewUtils.getCookies().put("sid", "s1");
        PlantWvWebActivity screen = open("https://m.site.example/fans", PlantWvWebActivity.class).get();
        assertTrue(CookieManager.getInstance().getCookie("http://www.videoapp.example").contains("sid=s1"));

        WVWebView web = screen.findViewById(R.id.wv);
        ((WVWebView.WindVaneBridge) shadowOf(web).getJavascriptInterface("WindVane"))
                .call("WvActionBarPlugin", "setTitle", "{\"title\":\"粉丝\"}");
        ShadowLooper.idleMainLooper();
        assertEquals("粉丝", screen.getActionBarLayout().getTitleView().getText().toString());

        assertSslErrorCancelled(web);
    }

    /**
     * Passes a handler whose cancel records the call, with a null error. The client is expected to
     * cancel synchronously rather than proceed, which is why no looper idling is needed.
     */
    private static void assertSslErrorCancelled(WebView web) {
        final boolean[] cancelled = new boolean[1];
        shadowOf(web).getWebViewClient().onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);
    }
}
