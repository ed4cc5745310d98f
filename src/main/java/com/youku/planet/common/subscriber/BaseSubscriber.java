package com.youku.planet.common.subscriber;

import rx.Subscriber;

/**
 * A subscriber that needs no completion step; subclasses take the items and the error.
 */
public abstract class BaseSubscriber extends Subscriber {
    @Override
    public void onCompleted() {
    }
}
