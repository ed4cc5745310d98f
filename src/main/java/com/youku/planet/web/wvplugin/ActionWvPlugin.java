/*
 * Inherits ActionJSBridge's execute as its WVApiPlugin method, so closeWebView behaves the same in
 * both bridges.
 */
package com.youku.planet.web.wvplugin;

import android.os.Handler;
import android.taobao.windvane.jsbridge.WVApiPlugin;

import com.youku.planet.web.plugin.ActionJSBridge;

/** {@link ActionJSBridge} as a WindVane plugin. */
public class ActionWvPlugin extends ActionJSBridge implements WVApiPlugin {

    public ActionWvPlugin(Handler handler) {
        super(handler);
    }
}
