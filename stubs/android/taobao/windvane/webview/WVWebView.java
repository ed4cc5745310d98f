/*
 * Stand-in for WindVane's web view (android.taobao.windvane, not on any public registry): an
 * Android WebView whose page reaches the registered WindVane plugins through the JS object
 * "WindVane": WindVane.call(plugin, method, params). The web SDK's WebViewWrapper builds on it too.
 */
package android.taobao.windvane.webview;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

public class WVWebView extends WebView {

    public WVWebView(Context context) {
        this(context, null);
    }

    public WVWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(new WindVaneBridge(), "WindVane");
    }

    /** Answered from the back/forward list (the host's WebView may not answer it). */
    @Override
    public boolean canGoBackOrForward(int steps) {
        WebBackForwardList history = copyBackForwardList();
        int index = history.getCurrentIndex() + steps;
        return index >= 0 && index < history.getSize();
    }

    public static class WindVaneBridge {

        @JavascriptInterface
        public String call(String plugin, String method, String params) {
            return WVPluginManager.call(plugin, method, params);
        }
    }
}
