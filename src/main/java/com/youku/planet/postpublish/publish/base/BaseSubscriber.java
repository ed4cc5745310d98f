/*
 * A Subscriber with empty callbacks, so subclasses override only what they need; errors are
 * dropped unless onError is overridden.
 */
package com.youku.planet.postpublish.publish.base;

import rx.Subscriber;

/**
 * A Subscriber whose callbacks do nothing unless overridden.
 */
public class BaseSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
    }
}
