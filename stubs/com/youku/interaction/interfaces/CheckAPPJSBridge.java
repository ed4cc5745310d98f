/*
 * Stand-in for the web SDK's app-check bridge (com.youku.interaction): "checkApp" {package} tells
 * whether that app is installed.
 */
package com.youku.interaction.interfaces;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;

public class CheckAPPJSBridge extends YoukuJSBridge {

    private final Activity mActivity;

    public CheckAPPJSBridge(Activity activity) {
        mActivity = activity;
    }

    @Override
    public String execute(String method, String params) {
        if (!"checkApp".equals(method)) {
            return null;
        }
        boolean installed;
        try {
            mActivity.getPackageManager().getPackageInfo(JSON.parseObject(params).getString("package"), 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return "{\"installed\":" + installed + "}";
    }
}
