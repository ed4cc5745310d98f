/*
 * Forwards a page event as a LocalBroadcastManager broadcast, so only receivers registered with
 * that manager inside this app see it. The call counts as handled even when no broadcast goes out.
 */
package com.youku.planet.web.plugin;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;

/**
 * "emitEvent" {name, data}: sends the page's event to the app as a local broadcast with action
 * {@code name} and the String extra "data" (the data as JSON).
 */
public class EmitEventPlugin implements PlanetJSBridge {

    private final Activity mActivity;

    public EmitEventPlugin(Activity activity, WebView webView) {
        mActivity = activity;
    }

    @Override
    public String execute(String method, String params) {
        if (!"emitEvent".equals(method)) {
            return null;
        }
        JSONObject json = PlanetJSBridge.parse(params);
        String name = json.getString("name");
        // A missing or empty name still returns OK: the call is handled, so no later plugin gets
        // it, but nothing is sent.
        if (name == null || name.isEmpty()) {
            return OK;
        }
        Intent intent = new Intent(name);
        Object data = json.get("data");
        if (data != null) {
            // A string is passed as is and anything else is written as JSON. For example,
            // {"name":"a","data":{"x":1}} gives the extra {"x":1}, and "data":5 gives "5".
            intent.putExtra("data", data instanceof String ? (String) data : JSONObject.toJSONString(data));
        }
        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
        return OK;
    }
}
