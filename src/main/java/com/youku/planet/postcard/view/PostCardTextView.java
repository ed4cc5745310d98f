/*
 * A TextView whose setSpanText runs text through the shared EmojiParser before showing it, and
 * shows empty text for null. Calling plain setText skips that parsing.
 */
package com.youku.planet.postcard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.youku.uikit.emoji.EmojiParser;

/**
 * A post text: emoji codes in it show as emoji, and spans built for it (links, keywords) stay.
 */
public class PostCardTextView extends TextView {

    public PostCardTextView(Context context) {
        super(context);
    }

    public PostCardTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpanText(CharSequence text) {
        setText(text == null ? "" : EmojiParser.getInstance().parse(getContext(), text));
    }
}
