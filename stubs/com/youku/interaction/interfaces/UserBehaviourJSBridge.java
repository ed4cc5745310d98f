/*
 * Stand-in for the web SDK's user-behaviour bridge (com.youku.interaction): the page's behaviour
 * reports are not kept, so this bridge answers no call.
 */
package com.youku.interaction.interfaces;

import android.app.Activity;
import android.taobao.windvane.webview.WVWebView;

import com.youku.interaction.views.WebViewWrapper;

public class UserBehaviourJSBridge extends YoukuJSBridge {

    public UserBehaviourJSBridge(Activity activity, WebViewWrapper wrapper) {
    }

    public UserBehaviourJSBridge(Activity activity, WVWebView webView) {
    }
}
