/*
 * Turns bold on or off through the paint's fake-bold flag instead of changing the typeface. apply
 * and setBold do the same thing.
 */
package com.youku.planet.postpublish.postdetail.common;

import android.widget.TextView;

/**
 * Bold text that also works for CJK glyphs, which have no bold face.
 */
public final class TextStyleHelper {
    private TextStyleHelper() {
    }

    public static void apply(TextView textView, boolean bold) {
        setBold(textView, bold);
    }

    public static void setBold(TextView textView, boolean bold) {
        if (textView != null) {
            textView.getPaint().setFakeBoldText(bold);
            // invalidate redraws the view with the changed paint; a null view is ignored.
            textView.invalidate();
        }
    }
}
