/*
 * Exposes ImagePreviewPlugin's previewImages handling through WVApiPlugin by inheriting its
 * execute unchanged.
 */
package com.youku.planet.web.wvplugin;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;

import com.youku.planet.web.plugin.ImagePreviewPlugin;

/** {@link ImagePreviewPlugin} as a WindVane plugin. */
public class ImagePreviewWvPlugin extends ImagePreviewPlugin implements WVApiPlugin {

    public ImagePreviewWvPlugin(Activity activity) {
        super(activity);
    }
}
