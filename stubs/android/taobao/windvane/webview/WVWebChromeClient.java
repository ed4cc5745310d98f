/*
 * Stand-in for WindVane's chrome client (android.taobao.windvane): Android's WebChromeClient.
 */
package android.taobao.windvane.webview;

import android.content.Context;
import android.webkit.WebChromeClient;

public class WVWebChromeClient extends WebChromeClient {

    public WVWebChromeClient(Context context) {
    }
}
