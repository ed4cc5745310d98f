/*
 * Stand-in for the company's web SDK (com.youku.interaction, not on any public registry): the base
 * of the native bridges a page reaches through the JS object "YoukuJSBridge".
 */
package com.youku.interaction.interfaces;

import android.webkit.JavascriptInterface;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class YoukuJSBridge {

    /**
     * Runs the page's call {@code method} with its JSON {@code params}. Returns the answer (JSON),
     * or null when this bridge has no such method.
     */
    public String execute(String method, String params) {
        return null;
    }

    /** The object added to the page: hands each call to the first bridge that answers it. */
    public static class YoukuJSBridgeProxy {

        private final List<YoukuJSBridge> mBridges = new CopyOnWriteArrayList<>();

        public void addBridges(YoukuJSBridge... bridges) {
            Collections.addAll(mBridges, bridges);
        }

        @JavascriptInterface
        public String call(String method, String params) {
            for (YoukuJSBridge bridge : mBridges) {
                String result = bridge.execute(method, params);
                if (result != null) {
                    return result;
                }
            }
            return null;
        }
    }
}
