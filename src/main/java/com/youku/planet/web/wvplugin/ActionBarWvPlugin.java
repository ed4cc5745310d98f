/*
 * Reuses ActionBarPlugin's execute unchanged to satisfy WVApiPlugin, so both bridges share the
 * same title and more-button handling.
 */
package com.youku.planet.web.wvplugin;

import android.os.Handler;
import android.taobao.windvane.jsbridge.WVApiPlugin;

import com.youku.planet.web.plugin.ActionBarPlugin;

/** {@link ActionBarPlugin} as a WindVane plugin. */
public class ActionBarWvPlugin extends ActionBarPlugin implements WVApiPlugin {

    public ActionBarWvPlugin(Handler handler) {
        super(handler);
    }
}
