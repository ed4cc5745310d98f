/*
 * Stand-in for WindVane's web view client (android.taobao.windvane): Android's WebViewClient.
 */
package android.taobao.windvane.webview;

import android.content.Context;
import android.webkit.WebViewClient;

public class WVWebViewClient extends WebViewClient {

    public WVWebViewClient(Context context) {
    }
}
