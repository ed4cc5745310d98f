/*
 * Called by PageLifecycles for each registered part, in registration order.
 */
package com.youku.uiframework;

/**
 * A part of a page (presenter, adapter, item holder) that follows the page's resume, pause and
 * destroy.
 */
public interface IPageLifecycle {
    void onResume();

    void onPause();

    void onDestroy();
}
