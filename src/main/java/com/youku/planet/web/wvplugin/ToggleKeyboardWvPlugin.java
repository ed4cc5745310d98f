/*
 * Exposes ToggleKeyboardPlugin's toggleKeyboard handling through WVApiPlugin by inheriting its
 * execute, keyboard message and all.
 */
package com.youku.planet.web.wvplugin;

import android.os.Handler;
import android.taobao.windvane.jsbridge.WVApiPlugin;

import com.youku.planet.web.plugin.ToggleKeyboardPlugin;

/** {@link ToggleKeyboardPlugin} as a WindVane plugin. */
public class ToggleKeyboardWvPlugin extends ToggleKeyboardPlugin implements WVApiPlugin {

    public ToggleKeyboardWvPlugin(Handler handler) {
        super(handler);
    }
}
