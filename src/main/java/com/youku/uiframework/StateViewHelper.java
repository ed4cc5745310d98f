/*
 * Holds static setup helpers for state views; configLoadingView gives a view that has no
 * background plain white, and leaves a null view or one with its own background unchanged.
 */
package com.youku.uiframework;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Shared setup of state views.
 */
public final class StateViewHelper {
    private StateViewHelper() {
    }

    /**
     * The loading view covers the page it is shown over, so it gets an opaque background.
     */
    public static void configLoadingView(Context context, View loadingView) {
        if (loadingView != null && loadingView.getBackground() == null) {
            loadingView.setBackgroundColor(Color.WHITE);
        }
    }
}
