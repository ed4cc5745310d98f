/*
 * Shows a web page in a WVWebView inside an action-bar activity, giving the page native features
 * through two routes. One route is JavaScript interfaces: a bridge proxy holding six bridges and a
 * plugin proxy. The other is named plugins registered with WVPluginManager. onCreateContentView
 * finds the web view in the layout, then sets up both routes, the clients and the web view
 * settings, in that order, because every bridge and plugin captures the web view. The first
 * onResume syncs cookies and loads the "url" page parameter if isAppPage accepts it. Later resumes
 * send a JavaScript appear event, and onStart and onPause resume and pause the web view.
 */
package com.youku.planet.web;

import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.taobao.windvane.webview.WVWebView;
import android.taobao.windvane.webview.WVWebViewClient;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.baseproject.utils.Logger;
import com.youku.interaction.interfaces.CheckAPPJSBridge;
import com.youku.interaction.interfaces.LoadUrlJSBridge;
import com.youku.interaction.interfaces.LoginJSBridge;
import com.youku.interaction.interfaces.PayJSBridge;
import com.youku.interaction.interfaces.UserBehaviourJSBridge;
import com.youku.interaction.interfaces.YoukuJSBridge;
import com.youku.interaction.utils.WebViewUtils;
import com.youku.planet.community.R;
import com.youku.planet.postpublish.publish.plugin.PublishJSPlugin;
import com.youku.planet.web.wvplugin.ActionBarWvPlugin;
import com.youku.planet.web.wvplugin.ActionWvPlugin;
import com.youku.planet.web.wvplugin.AlimusicTTEUtWvPlugin;
import com.youku.planet.web.wvplugin.EmitEventWvPlugin;
import com.youku.planet.web.wvplugin.ImagePreviewWvPlugin;
import com.youku.planet.web.wvplugin.ToggleKeyboardWvPlugin;
import com.youku.planet.web.plugin.ActionBarPlugin;
import com.youku.planet.web.plugin.ActionJSBridge;
import com.youku.planet.web.plugin.EmitEventPlugin;
import com.youku.planet.web.plugin.ImagePreviewPlugin;
import com.youku.planet.web.plugin.PlanetJSBridge;
import com.youku.planet.web.plugin.ToggleKeyboardPlugin;
import com.youku.uiframework.ActionBarLayoutActivity;
import com.youku.uiframework.widget.ActionBarLayout;
import com.youku.utils.StringUtils;

import java.lang.ref.WeakReference;

public class PlantWvWebActivity extends ActionBarLayoutActivity {
    private static final String EVENT_MORE_CLICK = "_jsbonmorebuttonclick";
    private static final String EVENT_VIEW_APPEAR = "_jsbonwebviewappear";
    private static final String KEY_URL = "url";
    /**
     * Stays false until the first onResume, which loads the page once. Every later resume sends
     * the appear event instead.
     */
    private boolean isLoaded;
    private LoginJSBridge mLoginJSBridge;
    private LoadUrlJSBridge mLoadUrlJSBridge;
    private PayJSBridge mPayJSBridge;
    private CheckAPPJSBridge mCheckAPPJSBridge;
    private ActionJSBridge mActionJSBridge;
    private UserBehaviourJSBridge mUserBehaviourJSBridge;
    /**
     * Exposed to the page as YoukuJSBridge. The individual bridges are added into it through
     * addJavascriptInterfaces.
     */
    private YoukuJSBridge.YoukuJSBridgeProxy mYoukuJSProxy;
    private PlanetJSBridge.PlanetJSPoxy mPlanetJSPoxy;
    /**
     * Shared with the bridges and plugins that drive the action bar, actions and keyboard.
     * onDestroy clears its queued messages.
     */
    private Handler mHandler = new JsHandler(this);

    private LinearLayout webViewContainer;
    private WVWebView mWVWebView;

    /**
     * Keeps the activity only through a weak reference, so callbacks do nothing once it has been
     * collected.
     */
    private static class PlanetWebViewClient extends WVWebViewClient {

        private WeakReference<ActionBarLayoutActivity> mRefActivity;

        public PlanetWebViewClient(WVWebView wrapper, ActionBarLayoutActivity activity) {
            super(wrapper.getContext());
            mRefActivity = new WeakReference<>(activity);
        }

        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // reject pages whose certificate fails validation
            handler.cancel();
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url,
                                           boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            ActionBarLayoutActivity activity = mRefActivity.get();

            if (null != activity) {
                activity.setTitle(view.getTitle());
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            // URLs that WebViewUtils.shouldOverrideUrl handles natively are consumed here. All
            // others go to the default WV handling.
            if(WebViewUtils.shouldOverrideUrl(view.getContext(),url,null)){
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    private static class PlanetWebChromeClient extends WVWebChromeClient {

        private WeakReference<ActionBarLayoutActivity> mRefActivity;

        public PlanetWebChromeClient(WVWebView wrapper, ActionBarLayoutActivity activity) {
            super(wrapper.getContext());
            mRefActivity = new WeakReference<>(activity);
        }

        @Override
        public void onCloseWindow(WebView view) {
            super.onCloseWindow(view);

            ActionBarLayoutActivity activity = mRefActivity.get();
            if (null != activity) {
                // A page script that closes its window finishes the activity.
                activity.finish();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            ActionBarLayoutActivity activity = mRefActivity.get();
            if (null != activity) {
                activity.setTitle(title);
            }
        }
    }

    @Override
    protected boolean needMenuAction() {
        return true;
    }

    @Override
    protected void onActionClick(int actionId, ActionBarLayout.Action item) {
        super.onActionClick(actionId, item);
        // The menu action forwards a "more" click to the page with an empty JSON argument.
        if (ActionBarLayout.ACTION_MENU == actionId && null != mWVWebView) {
            loadJS(EVENT_MORE_CLICK, "{}");
        }
    }

    /**
     * Returns null when the key is missing, and the empty string only when parsing throws.
     */
    private static String getQueryParameter(String key, String url) {
        try {
            return Uri.parse(url).getQueryParameter(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * True for the app's own pages, the only ones the web screens load (the pages get the native
     * bridges): http(s) on a host of R.array.planet_web_hosts or one of its subdomains.
     */
    static boolean isAppPage(Context context, String url) {
        // Only http and https URLs with a host can pass. Relative, scheme-less or other-scheme
        // URLs return false.
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null || !("https".equals(uri.getScheme()) || "http".equals(uri.getScheme()))) {
            return false;
        }
        for (String appHost : context.getResources().getStringArray(R.array.planet_web_hosts)) {
            // Matches the exact host or any subdomain. With a listed host of "example.com",
            // "m.example.com" ends with ".example.com" and matches. "badexample.com" is neither
            // equal to it nor ends with ".example.com", so it fails.
            if (host.equals(appHost) || host.endsWith("." + appHost)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater,
                                       ViewGroup container, Bundle savedInstanceState) {

        View layoutView = inflater.inflate(R.layout.planet_wvwebview, container, false);
        // WebViewUtils.init runs before the web view is looked up and configured.
        WebViewUtils.init();

        isLoaded = false;
        webViewContainer = (LinearLayout) layoutView.findViewById(R.id.wv_container);

        // The web view must be found before the two init methods below, because every bridge and
        // plugin they create is built around it.
        mWVWebView = (WVWebView) webViewContainer.findViewById(R.id.wv);
        initJSBridgeCompact();
        initPlantPlugin();

        mWVWebView.setWebViewClient(new PlanetWebViewClient(mWVWebView, this));
        // The clients are installed after the bridges and plugins, and WebViewUtils.setup then
        // runs on the fully wired view.
        mWVWebView.setWebChromeClient(new PlanetWebChromeClient(mWVWebView, this));

        WebViewUtils.setup(mWVWebView);

        return layoutView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Queued bridge messages are dropped first. The container then detaches the web view
        // before WebViewUtils destroys it.
        mHandler.removeCallbacksAndMessages(null);
        if (null != webViewContainer) {
            webViewContainer.removeAllViews();
        }
        WebViewUtils.destroyWebView(mWVWebView);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        final WVWebView webView = mWVWebView;

        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                // Steps the page back one history entry on a first back press (repeat count 0).
                // Without history, the key goes to the superclass.
                if (webView != null && !isFinishing()) {
                    if (webView != null && mWVWebView.canGoBackOrForward(-1) &&
                        event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
                        event.getRepeatCount() == 0) {
                        mWVWebView.goBackOrForward(-1);
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mWVWebView!=null) {
            WebViewUtils.onPause(mWVWebView);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ActionBarLayout.ActionMenu actionMenu = this.getActionMenu();
        if (null != actionMenu) {
            actionMenu.setMenuEnabled(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!isLoaded) {
            isLoaded = true;

            // The URL comes from the page parameters. A missing key yields the empty string, which
            // is never loaded.
            String url = getPageParams().getString(KEY_URL,"");

            //shouldHideNavigationBar = 1 表示隐藏toolbar
            if(StringUtils.isEqual(getQueryParameter("shouldHideNavigationBar",url),"1")){
                getActionBarLayout().setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(url) && isAppPage(this, url)){
                Logger.log("videoapp","load url: "+url);
                // Cookies are synced into the web view before loadUrl, so the first request
                // carries them.
                WebViewUtils.syncCookies(this, "http://www.videoapp.example", WebViewUtils.getCookies());
                mWVWebView.loadUrl(url);
            }

        } else {
            // On later resumes the web view is resumed and the page is told it is visible again.
            WebViewUtils.onResume(mWVWebView);
            if (null != mWVWebView) {
                loadJS(EVENT_VIEW_APPEAR, "{}");
            }
        }

    }

    @Override
    protected void onStart() {
        // Runs on every start, including the first, before onResume. So on a return to the screen
        // WebViewUtils.onResume runs both here and in onResume.
        super.onStart();

        if(mWVWebView!=null) {
            WebViewUtils.onResume(mWVWebView);
        }
    }


    /**
     * Calls the named page function with a JSON argument string. It does nothing before the web
     * view exists.
     */
    public void loadJS(String methodName, String arg) {
        if (mWVWebView != null) {
            WebViewUtils.callJs(mWVWebView, methodName, arg);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        hideSoftInput();
    }

    private void initJSBridgeCompact() {
        mYoukuJSProxy = new YoukuJSBridge.YoukuJSBridgeProxy();
        // Each bridge gets the web view, or the activity and the web view, and the login bridge is
        // initialized before exposure.
        mLoginJSBridge = new LoginJSBridge(mWVWebView);
        mUserBehaviourJSBridge = new UserBehaviourJSBridge(this, mWVWebView);
        mLoadUrlJSBridge = new LoadUrlJSBridge(this, mWVWebView);
        mPayJSBridge = new PayJSBridge(this, mWVWebView);
        mLoginJSBridge.initialize();
        mCheckAPPJSBridge = new CheckAPPJSBridge(this);
        mActionJSBridge = new ActionJSBridge(mHandler);

        mPlanetJSPoxy = new PlanetJSBridge.PlanetJSPoxy();

        try {
            // The proxy is exposed before the bridges are added. Page calls resolve through this
            // same proxy object, so bridges added afterwards are still reachable.
            mWVWebView.addJavascriptInterface(mYoukuJSProxy, "YoukuJSBridge");

            addJavascriptInterfaces(new YoukuJSBridge[]{
                    mActionJSBridge,
                    mLoginJSBridge, mUserBehaviourJSBridge,
                    mLoadUrlJSBridge, mPayJSBridge, mCheckAPPJSBridge
            });

            mWVWebView.addJavascriptInterface(mPlanetJSPoxy, "PlanetJSBridge");

            mPlanetJSPoxy.addObject(new ImagePreviewPlugin(this));
            mPlanetJSPoxy.addObject(new ActionBarPlugin(mHandler));
            mPlanetJSPoxy.addObject(new ToggleKeyboardPlugin(mHandler));
            mPlanetJSPoxy.addObject(new PublishJSPlugin(this));
            mPlanetJSPoxy.addObject(new EmitEventPlugin(this, mWVWebView));

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void initPlantPlugin() {
        // Each plugin is registered under the name the page uses to call it. Three of them take
        // the shared handler.
        WVPluginManager.registerPlugin("WvActionBarPlugin", new ActionBarWvPlugin(mHandler));
        WVPluginManager.registerPlugin("WvActionPlugin", new ActionWvPlugin(mHandler));
        WVPluginManager.registerPlugin("WvEmitEventPlugin", new EmitEventWvPlugin(this, mWVWebView));
        WVPluginManager.registerPlugin("WvImagePreviewPlugin", new ImagePreviewWvPlugin(this));
        WVPluginManager.registerPlugin("WvAlimusicTTEUtPlugin", new AlimusicTTEUtWvPlugin(this));
        WVPluginManager.registerPlugin("WvToggleKeyboardPlugin", new ToggleKeyboardWvPlugin(mHandler));

    }

    /**
     * Ignores a null array. Otherwise it adds the bridges to the YoukuJSBridge proxy, which must
     * already exist, so it is only valid after initJSBridgeCompact has created the proxy.
     */
    public void addJavascriptInterfaces(YoukuJSBridge... plugins) {
        if (plugins == null) {
            return;
        }

        mYoukuJSProxy.addBridges(plugins);
    }

    private void hideSoftInput() {

        try {
            // Only the focused view's window token lets the keyboard be hidden. With no focused
            // view there is nothing to hide.
            View editView = getCurrentFocus();
            if (editView != null) {
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(editView.getWindowToken(), 0);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
