/*
 * findView casts the result of findViewById to the caller's type without a check. A wrong type
 * fails with ClassCastException where the result is assigned.
 */
package com.youku.utils.android;

import android.view.View;

public final class ViewUtils {

    private ViewUtils() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View root, int id) {
        return (T) root.findViewById(id);
    }
}
