/*
 * Static helpers that wrap a list page's main view in a new layout together with fixed views,
 * returning the wrapper to use as content.
 */
package com.youku.uiframework.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Puts fixed views around a list page's main view.
 */
public final class ListLayoutHelper {
    private ListLayoutHelper() {
    }

    /**
     * The main view filling the page with the footer fixed below it.
     */
    public static View addFooter(LayoutInflater inflater, View mainView, View footer) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 gives mainView all the height the footer leaves, while the footer
        // keeps its own wrapped height.
        layout.addView(mainView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(footer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }
}
