// Stand-in for the host app's upload service interface (com.youku.planet.upload.aidl).
package com.youku.planet.upload.aidl;

import android.os.RemoteException;

/**
 * Unlike an AIDL-generated interface, which extends android.os.IInterface, this one extends
 * nothing.
 */
public interface PlanetUploadAIDL {
    void uploadImageAsync(String path, String extra, String userId, String token, UploadListener listener)
            throws RemoteException;

    void uploadVideoAsync(String path, String extra, String appName, UploadListener listener) throws RemoteException;
}
