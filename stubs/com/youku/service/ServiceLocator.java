// Stand-in for the host app's service locator (com.youku.service): hands out the host's services
// by interface; here only the share service, a ShareRecorder.
package com.youku.service;

import com.youku.service.share.IShare;
import com.youku.service.share.ShareRecorder;

import java.util.HashMap;
import java.util.Map;

public final class ServiceLocator {
    private static final Map<Class<?>, Object> sServices = new HashMap<>();

    static {
        sServices.put(IShare.class, new ShareRecorder());
    }

    private ServiceLocator() {
    }

    public static <T> T getService(Class<T> type) {
        return type.cast(sServices.get(type));
    }
}
