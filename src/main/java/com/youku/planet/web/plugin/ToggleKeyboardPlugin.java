/*
 * Posts the page's keyboard request to the Handler, with the "show" value as the message's arg1.
 */
package com.youku.planet.web.plugin;

import android.os.Handler;

import com.youku.planet.web.JsHandler;

/**
 * "toggleKeyboard" {show}: 1 shows the soft keyboard for the focused field, anything else hides it.
 */
public class ToggleKeyboardPlugin implements PlanetJSBridge {

    private final Handler mHandler;

    public ToggleKeyboardPlugin(Handler handler) {
        mHandler = handler;
    }

    @Override
    public String execute(String method, String params) {
        if (!"toggleKeyboard".equals(method)) {
            return null;
        }
        // getIntValue yields 0 when "show" is absent, so {} hides the keyboard.
        mHandler.obtainMessage(JsHandler.MSG_TOGGLE_KEYBOARD, PlanetJSBridge.parse(params).getIntValue("show"), 0).sendToTarget();
        return OK;
    }
}
