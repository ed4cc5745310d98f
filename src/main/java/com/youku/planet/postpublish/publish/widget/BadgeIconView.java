/*
 * Changes only the text colour, the highlight colour when checked and the normal one otherwise.
 * The checked flag is not stored, so nothing can read it back later.
 */
package com.youku.planet.postpublish.publish.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.youku.planet.community.R;
import com.youku.uikit.IconTextView;

/**
 * An icon button with a checked state, shown in the highlight colour while checked.
 */
public class BadgeIconView extends IconTextView {
    public BadgeIconView(Context context) {
        super(context);
    }

    public BadgeIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheckedState(boolean checked) {
        setTextColor(getResources().getColor(checked ? R.color.ykp_c10 : R.color.ykp_c3));
    }
}
