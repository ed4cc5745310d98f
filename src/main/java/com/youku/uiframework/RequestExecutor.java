/*
 * Adds subscribe as a second name for RxExecutor.execute, with the same threading and the same
 * dispose.
 */
package com.youku.uiframework;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * An RxExecutor whose callers name the call subscribe.
 */
public class RequestExecutor extends RxExecutor {
    public Subscription subscribe(Observable observable, Subscriber subscriber) {
        return execute(observable, subscriber);
    }
}
