/*
 * Stand-in for the web SDK's helpers (com.youku.interaction, not on any public registry): web view
 * set-up and life cycle, JS calls, links to other apps, and the app's session cookies (getCookies,
 * a "name=value" map that sign-in fills) copied into the web view's cookie store.
 */
package com.youku.interaction.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.youku.interaction.views.WebViewWrapper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WebViewUtils {

    private static final Map<String, String> sCookies = new ConcurrentHashMap<>();

    public static void init() {
        CookieManager.getInstance().setAcceptCookie(true);
    }

    public static void setup(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
    }

    public static void destroy(WebViewWrapper wrapper) {
        if (wrapper != null) {
            destroyWebView(wrapper.getWebView());
        }
    }

    public static void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }

    public static void onPause(WebView webView) {
        if (webView != null) {
            webView.onPause();
        }
    }

    public static void onResume(WebView webView) {
        if (webView != null) {
            webView.onResume();
        }
    }

    /** Calls the page's function {@code fn} with {@code arg} (a JS expression, e.g. JSON). */
    public static void callJs(final WebView webView, String fn, String arg) {
        if (webView == null) {
            return;
        }
        final String script = fn + "(" + arg + ")";
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }

    /**
     * Opens a link of another scheme (an app page such as youku://...) through the app, with the
     * extras; http(s) and unknown links stay in the web view (false).
     */
    public static boolean shouldOverrideUrl(Context context, String url, Bundle extras) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null || "http".equals(scheme) || "https".equals(scheme)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (extras != null) {
            intent.putExtras(extras);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static Map<String, String> getCookies() {
        return sCookies;
    }

    public static void syncCookies(Context context, String url, Map<String, String> cookies) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (Map.Entry<String, String> cookie : cookies.entrySet()) {
            cookieManager.setCookie(url, cookie.getKey() + "=" + cookie.getValue());
        }
        cookieManager.flush();
    }
}
