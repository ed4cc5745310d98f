/*
 * Decides whether a DisplayView is shown by combining its window callbacks into one condition: the
 * window is VISIBLE, the view is attached, the view itself is VISIBLE and it is not temporarily
 * detached. Attach and finish-temporary-detach set a flag and then re-check the whole condition.
 * Detach and start-temporary-detach clear a flag and hide at once. The visibility callbacks check
 * the value they receive in place of the one they would otherwise query. The focus callback puts
 * window focus in place of window visibility, so losing focus hides the view.
 */
package com.youku.uikit.image;

import android.view.View;

public final class DisplayVisibilityPresenter implements DisplayPresenter {
    private boolean attached;
    /**
     * Starts true so that a view attached without any temporary detach can be shown.
     */
    private boolean notTemporarilyDetached;
    private DisplayView view;

    public DisplayVisibilityPresenter(DisplayView view) {
        this.notTemporarilyDetached = true;
        this.view = view;
    }

    @Override
    public final void dispatchAttachedToWindow() {
        this.attached = true;
        updateVisibility();
    }

    @Override
    public final void dispatchDetachedFromWindow() {
        this.attached = false;
        this.view.hide();
    }

    @Override
    public final void dispatchStartTemporaryDetach() {
        this.notTemporarilyDetached = false;
        this.view.hide();
    }

    @Override
    public final void dispatchFinishTemporaryDetach() {
        this.notTemporarilyDetached = true;
        updateVisibility();
    }

    @Override
    public final void dispatchWindowVisibilityChanged(int visibility) {
        if (visibility == View.VISIBLE && this.attached && isViewVisible() && this.notTemporarilyDetached) {
            this.view.show();
        } else {
            this.view.hide();
        }
    }

    @Override
    public final void dispatchWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && this.attached && isViewVisible() && this.notTemporarilyDetached) {
            this.view.show();
        } else {
            this.view.hide();
        }
    }

    @Override
    public final void dispatchVisibilityChanged(View changedView, int visibility) {
        if (isWindowVisible() && this.attached && visibility == View.VISIBLE && this.notTemporarilyDetached) {
            this.view.show();
        } else {
            this.view.hide();
        }
    }

    private void updateVisibility() {
        if (isWindowVisible() && this.attached && isViewVisible() && this.notTemporarilyDetached) {
            this.view.show();
        } else {
            this.view.hide();
        }
    }

    private boolean isWindowVisible() {
        return this.view.getWindowVisibility() == View.VISIBLE;
    }

    private boolean isViewVisible() {
        return this.view.getVisibility() == View.VISIBLE;
    }
}
