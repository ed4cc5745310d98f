/*
 * Keeps the view it was built with and runs requests through its own RxExecutor. Once the
 * presenter is registered with a page, the page's destroy disposes the executor, cancelling
 * requests still running.
 */
package com.youku.uiframework;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * Presenter bound to a view port. Requests run through execute and are cancelled when the page is
 * destroyed.
 */
public class BasePresenter<V> implements IPageLifecycle {
    protected V mBindView;
    private final RxExecutor mExecutor = new RxExecutor();

    public BasePresenter(V view) {
        mBindView = view;
    }

    public V getBindView() {
        return mBindView;
    }

    /**
     * Returns the subscription, so a single request can be cancelled early.
     */
    protected Subscription execute(Observable observable, Subscriber subscriber) {
        return mExecutor.execute(observable, subscriber);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        mExecutor.dispose();
    }
}
