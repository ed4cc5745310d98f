/*
 * Adds nothing but constructors; all input behaviour, emoji and @mentions included, comes from
 * PostAtEditText, so changes belong there.
 */
package com.youku.planet.postpublish.publish.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.youku.planet.postpublish.publish.widget.post.PostAtEditText;

/**
 * The chat input box: emoji and @mentions.
 */
public class DeletableEmotionEditText extends PostAtEditText {
    public DeletableEmotionEditText(Context context) {
        super(context);
    }

    public DeletableEmotionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeletableEmotionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
