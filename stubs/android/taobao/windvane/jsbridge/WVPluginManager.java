/*
 * Stand-in for WindVane's plugin registry (android.taobao.windvane): plugins by name, called from
 * the page through WVWebView's "WindVane" object.
 */
package android.taobao.windvane.jsbridge;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WVPluginManager {

    private static final Map<String, WVApiPlugin> sPlugins = new ConcurrentHashMap<>();

    public static void registerPlugin(String name, WVApiPlugin plugin) {
        sPlugins.put(name, plugin);
    }

    public static String call(String name, String method, String params) {
        WVApiPlugin plugin = sPlugins.get(name);
        return plugin == null ? null : plugin.execute(method, params);
    }
}
