/*
 * Receives the upload service's callbacks for one image upload and turns them into Rx events on
 * the subscriber it was built with. A result yields its upload URL followed by completion. A null
 * result or a failure report ends the stream with UploadFailedException, and progress reports are
 * ignored.
 */
package com.youku.planet.postpublish.publish.post.data.repository;

import android.os.RemoteException;

import com.youku.planet.postpublish.publish.post.data.error.UploadFailedException;
import com.youku.planet.upload.aidl.UploadListener;
import com.youku.planet.upload.aidl.UploadResult;

import rx.Subscriber;

class ImageUploadListener extends UploadListener.Stub {
    final Subscriber subscriber;
    final ImageUploadOnSubscribe outer;

    ImageUploadListener(ImageUploadOnSubscribe outer, Subscriber subscriber) {
        this.outer = outer;
        this.subscriber = subscriber;
    }

    @Override
    public void onProgress(long current, long total) throws RemoteException {

    }

    @Override
    public void onSuccess(UploadResult uploadResult) throws RemoteException {

        if (uploadResult != null) {
            subscriber.onNext(uploadResult.getUploadUrl());
            subscriber.onCompleted();
        } else {
            subscriber.onError(new UploadFailedException("the uploadResult is null"));
        }
    }

    @Override
    public void onFailed(String errorMsg) throws RemoteException {

        if (errorMsg == null) {
            // The service may report a failure without a message, so a fixed default text keeps
            // the exception message non-null.
            errorMsg = "上传线程失败";
        }

        subscriber.onError(new UploadFailedException(errorMsg));
    }
}
