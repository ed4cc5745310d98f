/*
 * Provides EmitEventPlugin's event forwarding under the WVApiPlugin interface; the WVWebView is
 * passed up as the plain WebView the parent constructor takes.
 */
package com.youku.planet.web.wvplugin;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.webview.WVWebView;

import com.youku.planet.web.plugin.EmitEventPlugin;

/** {@link EmitEventPlugin} as a WindVane plugin. */
public class EmitEventWvPlugin extends EmitEventPlugin implements WVApiPlugin {

    public EmitEventWvPlugin(Activity activity, WVWebView webView) {
        super(activity, webView);
    }
}
