/*
 * Methods named after View's attach, detach, temporary-detach, window-visibility, window-focus and
 * visibility callbacks, for a view to pass those events on.
 */
package com.youku.uikit.image;

import android.view.View;

/**
 * Receives a view's attach, detach, window and visibility callbacks.
 */
public interface DisplayPresenter {
    void dispatchAttachedToWindow();

    void dispatchDetachedFromWindow();

    void dispatchStartTemporaryDetach();

    void dispatchFinishTemporaryDetach();

    void dispatchWindowVisibilityChanged(int visibility);

    void dispatchWindowFocusChanged(boolean hasFocus);

    void dispatchVisibilityChanged(View changedView, int visibility);
}
