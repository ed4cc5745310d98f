/*
 * Stand-in for the web SDK's payment bridge (com.youku.interaction): billing is not rebuilt, so a
 * "pay" call always answers unpaid.
 */
package com.youku.interaction.interfaces;

import android.app.Activity;
import android.webkit.WebView;

public class PayJSBridge extends YoukuJSBridge {

    public PayJSBridge(Activity activity, WebView webView) {
    }

    @Override
    public String execute(String method, String params) {
        return "pay".equals(method) ? "{\"paid\":false}" : null;
    }
}
