/*
 * Stand-in for the web SDK's web view wrapper (com.youku.interaction, not on any public registry):
 * a FrameLayout holding one web view (WindVane's WVWebView), with the bridges under the JS object
 * "YoukuJSBridge".
 */
package com.youku.interaction.views;

import android.app.Activity;
import android.taobao.windvane.webview.WVWebView;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.youku.interaction.interfaces.YoukuJSBridge;
import com.youku.interaction.utils.WebViewUtils;

public class WebViewWrapper extends FrameLayout {

    private final WebView mWebView;

    private YoukuJSBridge.YoukuJSBridgeProxy mProxy;

    public WebViewWrapper(Activity activity) {
        super(activity);
        mWebView = new WVWebView(activity);
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void addJavascriptInterfaces(YoukuJSBridge[] bridges) {
        if (mProxy == null) {
            mProxy = new YoukuJSBridge.YoukuJSBridgeProxy();
            mWebView.addJavascriptInterface(mProxy, "YoukuJSBridge");
        }
        mProxy.addBridges(bridges);
    }

    public void setWebViewClient(WebViewClient client) {
        mWebView.setWebViewClient(client);
    }

    public void setWebChromeClient(WebChromeClient client) {
        mWebView.setWebChromeClient(client);
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    /** Hands links the web view cannot load (other schemes) to the app. */
    public static class WebViewClient extends android.webkit.WebViewClient {

        public WebViewClient(WebViewWrapper wrapper) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return WebViewUtils.shouldOverrideUrl(view.getContext(), url, null);
        }
    }

    public static class WebChromeClient extends android.webkit.WebChromeClient {

        public WebChromeClient(WebViewWrapper wrapper) {
        }
    }
}
