/*
 * Starts one image upload through the upload service per subscription and lets
 * PathUrlUploadListener report the result as an ImagePathUrl. The local path is kept in a
 * package-visible field because the listener reads it back to pair it with the returned URL. The
 * other arguments are only forwarded to the service, and a RemoteException during the hand-over
 * becomes an UploadFailedException on the subscriber.
 */
package com.youku.planet.postpublish.publish.post.data.repository;

import android.os.RemoteException;

import com.taobao.android.service.Services;
import com.youku.planet.postpublish.publish.post.data.error.UploadFailedException;
import com.youku.planet.postpublish.publish.post.domain.publish.entity.ImagePathUrl;
import com.youku.planet.upload.aidl.PlanetUploadAIDL;
import com.youku.utils.AppContextHolder;

import rx.Observable;
import rx.Subscriber;

final class PathUrlOnSubscribe implements Observable.OnSubscribe<ImagePathUrl> {
    final String path;
    private String extra;
    private String userId;
    private String token;

    PathUrlOnSubscribe(UploadRepositoryImpl outer, String path, String name, String userId,
                       String token) {

        this.path = path;
        this.extra = name;
        this.userId = userId;
        this.token = token;
    }

    @Override
    public final void call(Subscriber subscriber) {
        try {
            PlanetUploadAIDL aidl = Services.get(AppContextHolder.getContext(), PlanetUploadAIDL.class);
            aidl.uploadImageAsync(path, extra, userId, token, new PathUrlUploadListener(this, subscriber));
        } catch (RemoteException e) {
            e.printStackTrace();
            subscriber.onError(new UploadFailedException(e));
        }

    }
}
