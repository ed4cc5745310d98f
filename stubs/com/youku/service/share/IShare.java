// Stand-in for the host app's share service interface (com.youku.service.share): shares a web
// page's link with its text and picture.
package com.youku.service.share;

import android.app.Activity;
import android.view.View;

public interface IShare {
    void shareWebViewUrl(Activity activity, View anchor, String text, String url, String imageUrl, boolean hideMenu);
}
