/*
 * Runs an MtopBaseApi request either on the calling thread, feeding a subscriber directly, or as
 * the api's own Observable.
 */
package com.youku.planet.postpublish.publish.base;

import com.ali.music.api.core.net.MtopBaseApi;

import rx.Observable;
import rx.Subscriber;

/**
 * Sends an API request and hands its answer, or its error, to a subscriber.
 */
public final class ApiCaller {
    private ApiCaller() {
    }

    public static <T> void request(MtopBaseApi<T> api, Subscriber<? super T> subscriber) {
        try {
            // Any Throwable, whether from the request or from the subscriber's onNext or
            // onCompleted, is passed to onError.
            T result = api.request();
            subscriber.onNext(result);
            subscriber.onCompleted();
        } catch (Throwable e) {
            subscriber.onError(e);
        }
    }

    public static <T> Observable<T> requestObservable(MtopBaseApi<T> api) {
        return api.toObservable();
    }
}
