/*
 * Starts one image upload through the upload service for each subscription and emits the uploaded
 * file's URL as a String. The path, extra name, user id and token are fixed at construction. An
 * ImageUploadListener bound to the subscriber carries the service's answer back.
 */
package com.youku.planet.postpublish.publish.post.data.repository;

import android.os.RemoteException;

import com.taobao.android.service.Services;
import com.youku.planet.postpublish.publish.post.data.error.UploadFailedException;
import com.youku.planet.upload.aidl.PlanetUploadAIDL;
import com.youku.utils.AppContextHolder;

import rx.Observable;
import rx.Subscriber;

final class ImageUploadOnSubscribe implements Observable.OnSubscribe<String> {

    private String path;
    private String extra;
    private String userId;
    private String token;

    ImageUploadOnSubscribe(UploadRepositoryImpl outer, String path, String extra, String userId,
                           String token) {
        this.path = path;
        this.extra = extra;
        this.userId = userId;
        this.token = token;
    }

    /**
     * Returns as soon as the request is handed over. Events reach the subscriber through
     * ImageUploadListener, except a hand-over failure, which is passed to onError here.
     */
    @Override
    public final void call(Subscriber subscriber) {
        try {
            // The service is looked up from the app context on every subscription, so each
            // subscriber starts its own upload with the same arguments.
            PlanetUploadAIDL aidl = Services.get(AppContextHolder.getContext(), PlanetUploadAIDL.class);
            aidl.uploadImageAsync(path,extra,userId,token,new ImageUploadListener(this,subscriber));
        } catch (RemoteException e) {
            e.printStackTrace();
            subscriber.onError(new UploadFailedException(e));
        }
    }
}
