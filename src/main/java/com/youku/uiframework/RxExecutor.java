/*
 * Subscribes each observable on the io scheduler, observes it on the main thread and keeps the
 * subscription in one CompositeSubscription.
 */
package com.youku.uiframework;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Runs requests on the io scheduler and delivers results on the main thread; dispose cancels all
 * that are still running.
 */
public class RxExecutor {
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    public Subscription execute(Observable observable, Subscriber subscriber) {
        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        mSubscriptions.add(subscription);
        return subscription;
    }

    public void dispose() {
        // clear() unsubscribes everything yet leaves the composite usable, so execute still works
        // after dispose.
        mSubscriptions.clear();
    }
}
