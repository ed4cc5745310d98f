package com.youku.planet.postcard.utils;

import rx.Subscriber;

/**
 * A subscriber for an API call whose answer the caller does not need; it takes only the error.
 */
public abstract class ApiSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
    }
}
