/*
 * Starts one asynchronous video upload per subscription. It reads the path, name and app name from
 * the VideoUploadDeferFunc that created it and passes a VideoUploadListener that reports back to
 * the subscriber. A RemoteException during the hand-over is delivered as UploadFailedException,
 * and later events come from the listener.
 */
package com.youku.planet.postpublish.publish.post.data.repository;

import android.os.RemoteException;

import com.taobao.android.service.Services;
import com.youku.planet.postpublish.publish.post.data.error.UploadFailedException;
import com.youku.planet.upload.aidl.PlanetUploadAIDL;
import com.youku.utils.AppContextHolder;

import rx.Observable;
import rx.Subscriber;

final class VideoUploadOnSubscribe implements Observable.OnSubscribe<String> {
    private VideoUploadDeferFunc parent;

    VideoUploadOnSubscribe(VideoUploadDeferFunc parent) {
        this.parent = parent;
    }

    @Override
    public final void call(Subscriber subscriber) {
        try {
            PlanetUploadAIDL aidl = Services.get(AppContextHolder.getContext(), PlanetUploadAIDL.class);
            aidl.uploadVideoAsync(parent.path, parent.extra, parent.appName, new VideoUploadListener(this, subscriber));

        } catch (RemoteException e) {
            e.printStackTrace();
            subscriber.onError(new UploadFailedException(e));
        }
    }
}
