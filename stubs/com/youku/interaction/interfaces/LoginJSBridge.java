/*
 * Stand-in for the web SDK's sign-in bridge (com.youku.interaction): sign-in is not rebuilt, so
 * this bridge answers no call.
 */
package com.youku.interaction.interfaces;

import android.webkit.WebView;

public class LoginJSBridge extends YoukuJSBridge {

    public LoginJSBridge(WebView webView) {
    }

    public void initialize() {
    }

    public void release() {
    }
}
