/*
 * Stand-in for the company router's URI builder (not on any public registry).
 */
package com.taobao.android.nav;

import android.net.Uri;

public class NavUri {

    private final Uri.Builder mBuilder = new Uri.Builder();

    public static NavUri scheme(String scheme) {
        NavUri uri = new NavUri();
        uri.mBuilder.scheme(scheme);
        return uri;
    }

    public NavUri host(String host) {
        mBuilder.authority(host);
        return this;
    }

    public NavUri param(String key, Object value) {
        mBuilder.appendQueryParameter(key, String.valueOf(value));
        return this;
    }

    public Uri build() {
        return mBuilder.build();
    }
}
