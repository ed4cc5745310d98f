/*
 * Handles only "closeWebView" and passes the result code to the Handler as the message's arg1, so
 * the screen is closed on the handler's thread.
 */
package com.youku.planet.web.plugin;

import android.app.Activity;
import android.os.Handler;

import com.youku.interaction.interfaces.YoukuJSBridge;
import com.youku.planet.web.JsHandler;

/**
 * "closeWebView" {resultCode}: finishes the screen with that result (RESULT_OK by default).
 */
public class ActionJSBridge extends YoukuJSBridge {

    private final Handler mHandler;

    public ActionJSBridge(Handler handler) {
        mHandler = handler;
    }

    @Override
    public String execute(String method, String params) {
        if (!"closeWebView".equals(method)) {
            return null;
        }
        Integer resultCode = PlanetJSBridge.parse(params).getInteger("resultCode");
        // For example, {"resultCode":0} sends 0 (RESULT_CANCELED), while {} or null params send
        // RESULT_OK, which is -1.
        mHandler.obtainMessage(JsHandler.MSG_CLOSE_ACTIVITY, resultCode == null ? Activity.RESULT_OK : resultCode, 0).sendToTarget();
        return PlanetJSBridge.OK;
    }
}
