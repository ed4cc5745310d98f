// Stand-in for the host app's service lookup (com.taobao.android.service): hands out the
// stand-in implementation of each service interface the app asks for.
package com.taobao.android.service;

import android.content.Context;

import com.youku.planet.upload.aidl.PlanetUploadAIDL;
import com.youku.planet.upload.aidl.UploadService;

public final class Services {
    private Services() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, Class<T> type) {
        if (type == PlanetUploadAIDL.class) {
            return (T) new UploadService();
        }
        return null;
    }
}
