/*
 * Converts the upload service's callbacks for one image into Rx events that carry the local path
 * together with the uploaded URL. Success emits one ImagePathUrl and completes. A null result or a
 * failure report ends the stream with UploadFailedException, and progress is ignored.
 */
package com.youku.planet.postpublish.publish.post.data.repository;

import android.os.RemoteException;

import com.youku.planet.postpublish.publish.post.data.error.UploadFailedException;
import com.youku.planet.postpublish.publish.post.domain.publish.entity.ImagePathUrl;
import com.youku.planet.upload.aidl.UploadListener;
import com.youku.planet.upload.aidl.UploadResult;

import rx.Subscriber;

class PathUrlUploadListener extends UploadListener.Stub {
    final Subscriber subscriber;
    final PathUrlOnSubscribe outer;

    PathUrlUploadListener(PathUrlOnSubscribe outer, Subscriber subscriber) {

        this.outer = outer;
        this.subscriber = subscriber;
    }

    @Override
    public void onProgress(long current, long total) throws RemoteException {

    }

    @Override
    public void onSuccess(UploadResult uploadResult) throws RemoteException {
        if (uploadResult != null) {
            // Taking the path from outer lets a caller that uploads several images at once match
            // each URL to its source file, even when the results finish in a different order.
            subscriber.onNext(new ImagePathUrl(outer.path, uploadResult.getUploadUrl()));
            subscriber.onCompleted();
        } else {
            subscriber.onError(new UploadFailedException("the uploadResult is null"));
        }

    }

    @Override
    public void onFailed(String errorMsg) throws RemoteException {
        if (errorMsg == null) {
            // A fixed default text stands in when the service reports a failure without a message.
            errorMsg = "上传线程失败";
        }
        subscriber.onError(new UploadFailedException(errorMsg));

    }
}
