// Stand-in for the host app's share sheet (com.youku.service.share): keeps what it is handed,
// the text, URL and picture of the last share, so a test can read it back.
package com.youku.service.share;

import android.app.Activity;
import android.view.View;

public final class ShareRecorder implements IShare {
    public String text;
    public String url;
    public String imageUrl;

    @Override
    public void shareWebViewUrl(Activity activity, View anchor, String text, String url, String imageUrl, boolean hideMenu) {
        this.text = text;
        this.url = url;
        this.imageUrl = imageUrl;
    }
}
