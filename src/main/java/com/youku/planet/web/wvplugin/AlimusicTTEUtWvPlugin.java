/*
 * Builds one custom analytics event per "customEvent" call from the page's event id, optional page
 * name and properties, then sends it and answers OK. Other methods return null, leaving them to
 * other plugins.
 */
package com.youku.planet.web.wvplugin;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;

import com.alibaba.fastjson.JSONObject;
import com.ali.music.ttanalytics_android.domain.CustomEventBuilder;
import com.youku.planet.web.plugin.PlanetJSBridge;

import java.util.Map;

/**
 * The page's analytics: "customEvent" {eventId, page, properties{}} sends a custom event.
 */
public class AlimusicTTEUtWvPlugin implements WVApiPlugin {

    public AlimusicTTEUtWvPlugin(Activity activity) {
    }

    @Override
    public String execute(String method, String params) {
        if (!"customEvent".equals(method)) {
            return null;
        }
        JSONObject json = PlanetJSBridge.parse(params);
        // eventId is passed as read, which is null when the key is absent.
        CustomEventBuilder builder = new CustomEventBuilder(json.getString("eventId"));
        if (json.getString("page") != null) {
            builder.setEventPage(json.getString("page"));
        }
        JSONObject properties = json.getJSONObject("properties");
        if (properties != null) {
            for (Map.Entry<String, Object> property : properties.entrySet()) {
                // Every value is stored as text via String.valueOf, so {"count":3} gives "3" and a
                // null value gives "null".
                builder.setProperty(property.getKey(), String.valueOf(property.getValue()));
            }
        }
        builder.send2();
        return PlanetJSBridge.OK;
    }
}
