/*
 * Stand-in for WindVane's plugin contract (android.taobao.windvane): a plugin a page calls by its
 * registered name.
 */
package android.taobao.windvane.jsbridge;

public interface WVApiPlugin {

    /** Runs {@code method} with its JSON {@code params}; returns the answer, or null if unknown. */
    String execute(String method, String params);
}
