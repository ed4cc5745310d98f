/*
 * Stand-in for the web SDK's load-url bridge (com.youku.interaction): "loadUrl" {url} loads the
 * URL in the page's web view.
 */
package com.youku.interaction.interfaces;

import android.app.Activity;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;

public class LoadUrlJSBridge extends YoukuJSBridge {

    private final WebView mWebView;

    public LoadUrlJSBridge(Activity activity, WebView webView) {
        mWebView = webView;
    }

    @Override
    public String execute(String method, String params) {
        if (!"loadUrl".equals(method)) {
            return null;
        }
        final String url = JSON.parseObject(params).getString("url");
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(url);
            }
        });
        return "{}";
    }
}
