/*
 * Turns the page's action-bar calls into messages on the given Handler, so the bar is changed on
 * that handler's thread rather than on the bridge thread that runs execute.
 */
package com.youku.planet.web.plugin;

import android.os.Handler;

import com.youku.planet.web.JsHandler;

/**
 * The page's action bar: "setTitle" {title} and "showMoreButton" (enables the more menu).
 */
public class ActionBarPlugin implements PlanetJSBridge {

    private final Handler mHandler;

    public ActionBarPlugin(Handler handler) {
        mHandler = handler;
    }

    @Override
    public String execute(String method, String params) {
        if ("setTitle".equals(method)) {
            // Without a "title" key, the message carries null as its object.
            mHandler.obtainMessage(JsHandler.MSG_TITLE, PlanetJSBridge.parse(params).getString("title")).sendToTarget();
        } else if ("showMoreButton".equals(method)) {
            mHandler.sendEmptyMessage(JsHandler.MSG_ADD_MORE);
        } else {
            // Null means not handled, so PlanetJSPoxy.call goes on to the next plugin.
            return null;
        }
        return OK;
    }
}
