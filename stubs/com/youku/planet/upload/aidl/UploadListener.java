// Stand-in for the upload service's callback interface (com.youku.planet.upload.aidl).
package com.youku.planet.upload.aidl;

import android.os.RemoteException;

/**
 * Unlike AIDL output, this does not extend IInterface, and its Stub is not an android.os.Binder.
 */
public interface UploadListener {
    void onProgress(long current, long total) throws RemoteException;

    void onSuccess(UploadResult result) throws RemoteException;

    void onFailed(String errorMsg) throws RemoteException;

    /** Base of the app's listeners, as the service's interface compiler would give it. */
    abstract class Stub implements UploadListener {
    }
}
