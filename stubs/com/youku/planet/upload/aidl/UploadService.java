// Stand-in for the host app's upload service: copies the file into the community server
// stand-in's media folder and hands back its URL (and, for a video, that URL as its id).
package com.youku.planet.upload.aidl;

import android.os.RemoteException;

import com.youku.planet.stub.server.CommunityServer;

import java.io.File;
import java.io.IOException;

public final class UploadService implements PlanetUploadAIDL {

    @Override
    public void uploadImageAsync(String path, String extra, String userId, String token, UploadListener listener)
            throws RemoteException {
        upload(path, listener);
    }

    @Override
    public void uploadVideoAsync(String path, String extra, String appName, UploadListener listener)
            throws RemoteException {
        upload(path, listener);
    }

    private static void upload(String path, UploadListener listener) throws RemoteException {
        File file = new File(path.startsWith("file:") ? path.substring(5) : path);
        if (!file.isFile()) {
            listener.onFailed("文件不存在: " + path);
            return;
        }
        String url;
        try {
            url = CommunityServer.getInstance().saveMedia(file);
        } catch (IOException e) {
            listener.onFailed(e.getMessage());
            return;
        }
        listener.onProgress(file.length(), file.length());
        listener.onSuccess(new UploadResult(url, url));
    }
}
