/*
 * Defines the contract each page plugin keeps and the object the WebView exposes.
 * PlanetJSPoxy.call asks its plugins in the order they were added and returns the first non-null
 * answer, so null means "not mine" and OK means handled with nothing to return.
 */
package com.youku.planet.web.plugin;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A native plugin the page reaches through the JS object "PlanetJSBridge":
 * PlanetJSBridge.call(method, paramsJson).
 */
public interface PlanetJSBridge {

    String OK = "{}";

    /** Runs {@code method} with its JSON {@code params}; returns the answer, or null if unknown. */
    String execute(String method, String params);

    /**
     * Null params, or text that parses to null, give an empty JSONObject, so callers can read keys
     * without null checks; malformed JSON is not caught here.
     */
    static JSONObject parse(String params) {
        JSONObject json = params == null ? null : JSON.parseObject(params);
        return json == null ? new JSONObject() : json;
    }

    /** The object added to the page: hands each call to the first plugin that answers it. */
    class PlanetJSPoxy {

        /**
         * Copy-on-write, so addObject can run while a call on the bridge's own thread is iterating
         * the list.
         */
        private final List<PlanetJSBridge> mPlugins = new CopyOnWriteArrayList<>();

        public void addObject(PlanetJSBridge plugin) {
            mPlugins.add(plugin);
        }

        @JavascriptInterface
        public String call(String method, String params) {
            for (PlanetJSBridge plugin : mPlugins) {
                String result = plugin.execute(method, params);
                if (result != null) {
                    return result;
                }
            }
            return null;
        }
    }
}
