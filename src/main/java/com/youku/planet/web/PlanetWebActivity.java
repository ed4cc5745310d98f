/*
 * Hosts a web page inside an action-bar activity and lets the page call native code through
 * JavaScript bridges. onCreateContentView builds a WebViewWrapper, attaches the bridge objects and
 * a bridge proxy with its plugins, then installs the page and chrome clients. The first onResume
 * reads the "url" page parameter and loads it only if PlantWvWebActivity.isAppPage accepts it.
 * Later resumes fire a JavaScript "appear" event instead. The wrapper is created in
 * onCreateContentView and is used by every later lifecycle method, so those methods rely on it
 * having run first.
 */
package com.youku.planet.web;

import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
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
import com.youku.interaction.views.WebViewWrapper;
import com.youku.interaction.views.WebViewWrapper.WebChromeClient;
import com.youku.interaction.views.WebViewWrapper.WebViewClient;
import com.youku.planet.community.R;
import com.youku.planet.postpublish.publish.plugin.PublishJSPlugin;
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

public class PlanetWebActivity extends ActionBarLayoutActivity {
    private static final String KEY_URL           = "url";
    private static final String EVENT_MORE_CLICK  = "_jsbonmorebuttonclick";
    private static final String EVENT_VIEW_APPEAR = "_jsbonwebviewappear";
    /**
     * False from content creation until the first onResume, which sets it. It separates the
     * one-time URL load from the appear event sent on every later resume.
     */
    private boolean             isLoaded;
    private WebViewWrapper mWrapper;
    private UserBehaviourJSBridge mUserBehaviourJSBridge;
    private LoginJSBridge         mLoginJSBridge;
    private LoadUrlJSBridge       mLoadUrlJSBridge;
    private PayJSBridge           mPayJSBridge;
    private CheckAPPJSBridge      mCheckAPPJSBridge;
    private ActionJSBridge        mActionJSBridge;

    private PlanetJSBridge.PlanetJSPoxy mPlanetJSPoxy;
    /**
     * Shared by ActionJSBridge, ActionBarPlugin and ToggleKeyboardPlugin, so page calls reach the
     * activity through its messages. onDestroy clears anything still queued.
     */
    private Handler                     mHandler               = new JsHandler(this);

    private LinearLayout                webViewContainer;


    /**
     * Holds the activity only weakly, so the client does not keep a finished activity reachable.
     * Each callback therefore checks that the activity still exists before using it.
     */
    private static class PlanetWebViewClient extends WebViewClient {

        private WeakReference<ActionBarLayoutActivity> mRefActivity;

        public PlanetWebViewClient(WebViewWrapper wrapper, ActionBarLayoutActivity activity) {
            super(wrapper);
            mRefActivity = new WeakReference<>(activity);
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
                // The page title replaces the activity title when loading ends. onReceivedTitle
                // also sets it, so whichever of the two runs last decides what is shown.
                activity.setTitle(view.getTitle());
            }
        }

        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // reject pages whose certificate fails validation
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    private static class PlanetWebChromeClient extends WebChromeClient {

        private WeakReference<ActionBarLayoutActivity> mRefActivity;

        public PlanetWebChromeClient(WebViewWrapper wrapper, ActionBarLayoutActivity activity) {
            super(wrapper);
            mRefActivity = new WeakReference<>(activity);
        }

        @Override
        public void onCloseWindow(WebView view) {
            super.onCloseWindow(view);

            ActionBarLayoutActivity activity = mRefActivity.get();
            if (null != activity) {
                // A page script that closes its window ends the whole activity, not just the page.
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
        // The menu ("more") action is forwarded to the page's JavaScript handler with an empty
        // JSON object. Other action ids go only to the superclass.
        if (ActionBarLayout.ACTION_MENU == actionId && null != mWrapper.getWebView()) {
            loadJS(EVENT_MORE_CLICK, "{}");
        }
    }

    /**
     * Returns null when the key is absent from the query. It returns the empty string only when
     * parsing throws.
     */
    private static String getQueryParameter(String key, String url) {
        try {
            return Uri.parse(url).getQueryParameter(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater,
                                       ViewGroup container, Bundle savedInstanceState) {

        // The root of this layout must be a LinearLayout, because it is cast to one below and the
        // wrapper is added to it.
        View layoutView = inflater.inflate(R.layout.planet_framgent_web, container, false);

        
        mWrapper = new WebViewWrapper(this);
        isLoaded = false;

                // The bridges are built around the wrapper's web view before any of them is
                // exposed. The login bridge is initialized here and released in onDestroy.
                mLoginJSBridge = new LoginJSBridge(mWrapper.getWebView());
                mUserBehaviourJSBridge = new UserBehaviourJSBridge(this, mWrapper);
                mLoadUrlJSBridge = new LoadUrlJSBridge(this, mWrapper.getWebView());
                mPayJSBridge = new PayJSBridge(this, mWrapper.getWebView());
                mLoginJSBridge.initialize();
                mCheckAPPJSBridge = new CheckAPPJSBridge(this);
                mActionJSBridge = new ActionJSBridge(mHandler);
                
                mPlanetJSPoxy = new PlanetJSBridge.PlanetJSPoxy();

                try {
                    // All six bridges are registered in one call. The surrounding catch lets the
                    // screen still build if registration fails, though the page then lacks
                    // whichever bridges were not added.
                    mWrapper.addJavascriptInterfaces(new YoukuJSBridge[]{
                            mActionJSBridge,
                            mLoginJSBridge, mUserBehaviourJSBridge,
                                                        mLoadUrlJSBridge, mPayJSBridge, mCheckAPPJSBridge
                    });

                    // The proxy is exposed to the page under the global name PlanetJSBridge. The
                    // plugins are added to that same object afterwards, so page calls through the
                    // name reach them.
                    mWrapper.getWebView().addJavascriptInterface(mPlanetJSPoxy, "PlanetJSBridge");

                    mPlanetJSPoxy.addObject(new ImagePreviewPlugin(this));
                    mPlanetJSPoxy.addObject(new ActionBarPlugin(mHandler));
                    mPlanetJSPoxy.addObject(new ToggleKeyboardPlugin(mHandler));
                    mPlanetJSPoxy.addObject(new PublishJSPlugin(this));
                    mPlanetJSPoxy.addObject(new EmitEventPlugin(this, mWrapper.getWebView()));

                } catch (Throwable t) {
                    t.printStackTrace();
                }

        

        // The clients are installed after the bridges, and WebViewUtils.setup runs last on the
        // configured web view.
        mWrapper.setWebViewClient(new PlanetWebViewClient(mWrapper, this));
        mWrapper.setWebChromeClient(new PlanetWebChromeClient(mWrapper, this));
        WebViewUtils.setup(mWrapper.getWebView());
        webViewContainer = (LinearLayout)layoutView;
        webViewContainer.addView(mWrapper);

        return layoutView;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != mLoginJSBridge) {
            mLoginJSBridge.release();
        }

        // Drops queued bridge messages so none of them runs against a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        WebViewUtils.destroy(mWrapper);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        final WebViewWrapper wrapper = mWrapper;

        switch (keyCode) {

        case KeyEvent.KEYCODE_BACK:
            if (wrapper != null && !isFinishing()) {
                // Goes one history step back inside the page instead of leaving the screen. A
                // repeat count of 0 means a held key moves back only once. With no history, the
                // key falls through to the superclass.
                if (wrapper.getWebView() != null && wrapper.getWebView().canGoBackOrForward(-1) &&
                    event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
                    event.getRepeatCount() == 0) {
                    wrapper.getWebView().goBackOrForward(-1);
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
    public void onPause() {
        super.onPause();
            WebViewUtils.onPause(mWrapper.getWebView());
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
    public void onResume() {
        super.onResume();

            if (!isLoaded) {
                isLoaded = true;
                String url = getPageParams().getString(KEY_URL,"");
                // For example, a URL ending in "?shouldHideNavigationBar=1" hides the action bar
                // before the page loads.
                if(StringUtils.isEqual(getQueryParameter("shouldHideNavigationBar",url),"1")){
                    getActionBarLayout().setVisibility(View.GONE);
                }
                // An empty URL, or one that isAppPage rejects, is never loaded, and the web view
                // stays blank.
                if(!TextUtils.isEmpty(url) && PlantWvWebActivity.isAppPage(this, url)){
                    Logger.log("videoapp","load url: "+url);
                    mWrapper.loadUrl(url);
                }

            } else {
                // Later resumes restart the paused web view and tell the page it is visible again.
                WebViewUtils.onResume(mWrapper.getWebView());
                if (null != mWrapper.getWebView()) {
                    loadJS(EVENT_VIEW_APPEAR, "{}");
                }
            }

    }


    /**
     * Calls the named JavaScript function with a JSON argument string. It does nothing when no
     * wrapper exists.
     */
    public void loadJS(String methodName, String arg) {
        if (mWrapper!= null) {
            WebViewUtils.callJs(mWrapper.getWebView(), methodName, arg);
        }
    }
    
    @Override
    public void onStop() {
        super.onStop();
        // Hides the soft keyboard when the screen stops, so it does not stay up over the next
        // screen.
        hideSoftInput();
    }
    
    private void hideSoftInput() {
        
        try {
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
