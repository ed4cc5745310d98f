/*
 * Lets a web page inside the app close the activity that hosts it and hand back a result. The
 * bridge calls execute, which handles only the "publish" method: it reads the page's "model"
 * string, sets it as an Intent extra with RESULT_OK, and finishes the activity on the UI thread.
 */
package com.youku.planet.postpublish.publish.plugin;

import android.app.Activity;
import android.content.Intent;

import com.youku.planet.web.plugin.PlanetJSBridge;

/**
 * "publish" {model}: the page hands its pick (e.g. a GIF {url}) back to the editor that opened it,
 * as the String extra "model" (JSON) with RESULT_OK, and closes.
 */
public class PublishJSPlugin implements PlanetJSBridge {

    private final Activity mActivity;

    public PublishJSPlugin(Activity activity) {
        mActivity = activity;
    }

    @Override
    public String execute(String method, String params) {
        // Any other method gets null back and is left alone.
        if (!"publish".equals(method)) {
            return null;
        }
        final String model = PlanetJSBridge.parse(params).getString("model");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity.setResult(Activity.RESULT_OK, new Intent().putExtra("model", model));
                mActivity.finish();
            }
        });
        return OK;
    }
}
