/*
 * Sets LinkMovementMethod in the constructor, so clickable spans in any text given to this view
 * react to taps. The two-argument constructor uses defStyleAttr 0.
 */
package com.youku.planet.postpublish.publish.widget.post;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A post text whose clickable spans take taps.
 */
public class PostTextView extends TextView {
    public PostTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
