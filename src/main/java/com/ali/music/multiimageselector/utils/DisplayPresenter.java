/*
 * Forwards a custom view's window-attach, temporary-detach, visibility and focus callbacks one to
 * one to a DisplayVisibilityPresenter built over that view, which decides from them whether the
 * view is displayed. The owning view calls each method from its matching View override, so the
 * presenter sees the same sequence of events the view does.
 */
package com.ali.music.multiimageselector.utils;

import com.youku.uikit.image.DisplayVisibilityPresenter;

/**
 * Hands a view's window and visibility callbacks to {@link DisplayVisibilityPresenter}, which shows
 * or hides the view.
 */
public final class DisplayPresenter {
    private final com.youku.uikit.image.DisplayPresenter mPresenter;

    public DisplayPresenter(DisplayView view) {
        mPresenter = new DisplayVisibilityPresenter(view);
    }

    public void onAttachedToWindow() {
        mPresenter.dispatchAttachedToWindow();
    }

    public void onDetachedFromWindow() {
        mPresenter.dispatchDetachedFromWindow();
    }

    public void onStartTemporaryDetach() {
        mPresenter.dispatchStartTemporaryDetach();
    }

    public void onFinishTemporaryDetach() {
        mPresenter.dispatchFinishTemporaryDetach();
    }

    public void onWindowVisibilityChanged(int visibility) {
        mPresenter.dispatchWindowVisibilityChanged(visibility);
    }

    public void onWindowFocusChanged(boolean hasWindowFocus) {
        mPresenter.dispatchWindowFocusChanged(hasWindowFocus);
    }

    public void onVisibilityChanged(int visibility) {
        // null is passed as the changed view because the caller reports only the visibility value.
        mPresenter.dispatchVisibilityChanged(null, visibility);
    }
}
