/*
 * Opens the image preview page through a NavRequest built from the page's image list and start
 * index. An absent or empty list is answered with OK and opens nothing.
 */
package com.youku.planet.web.plugin;

import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.nav.NavRequest;

/**
 * "previewImages" {images: [url...], index}: opens the image preview page at that image.
 */
public class ImagePreviewPlugin implements PlanetJSBridge {

    private final Activity mActivity;

    public ImagePreviewPlugin(Activity activity) {
        mActivity = activity;
    }

    @Override
    public String execute(String method, String params) {
        if (!"previewImages".equals(method)) {
            return null;
        }
        JSONObject json = PlanetJSBridge.parse(params);
        JSONArray images = json.getJSONArray("images");
        if (images == null || images.isEmpty()) {
            return OK;
        }
        // The list goes on as its JSON text in "img_list"; a missing "index" becomes position 0
        // through getIntValue.
        new NavRequest.NavBuilder().setPageName("image_preview")
                .fromActivity(mActivity, -1)
                .addNumberParameter("mode", 5)
                .addParameter("img_list", images.toJSONString())
                .addNumberParameter("position", json.getIntValue("index"))
                .build()
                .navigate();
        return OK;
    }
}
