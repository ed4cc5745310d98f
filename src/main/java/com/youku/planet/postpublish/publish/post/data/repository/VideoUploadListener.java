/*
 * Turns the upload service's callbacks for one video into Rx events. Success emits the result's id
 * and completes, while a null result or a failure report ends the stream with
 * UploadFailedException. Progress reports are ignored.
 */
package com.youku.planet.postpublish.publish.post.data.repository;

import android.os.RemoteException;

import com.youku.planet.postpublish.publish.post.data.error.UploadFailedException;
import com.youku.planet.upload.aidl.UploadListener;
import com.youku.planet.upload.aidl.UploadResult;

import rx.Subscriber;

class VideoUploadListener extends UploadListener.Stub {
    final Subscriber subscriber;
    final VideoUploadOnSubscribe outer;

    VideoUploadListener(VideoUploadOnSubscribe outer, Subscriber subscriber) {
        this.outer = outer;
        this.subscriber = subscriber;
    }

    @Override
    public void onProgress(long current, long total) throws RemoteException {

    }

    @Override
    public void onSuccess(UploadResult uploadResult) throws RemoteException {
        if (uploadResult != null) {
            // uploadVideo's subscribers receive the result's id here, where the image listeners
            // emit the upload URL.
            subscriber.onNext(uploadResult.getId());
            subscriber.onCompleted();
        } else {
            subscriber.onError(new UploadFailedException("the uploadResult is null"));
        }
    }

    @Override
    public void onFailed(String errorMsg) throws RemoteException {
        if (errorMsg == null) {
            // A fixed default text keeps the exception message non-null when the service sends
            // none.
            errorMsg = "上传线程失败";
        }
        subscriber.onError(new UploadFailedException(errorMsg));
    }
}
