/*
 * A singleton whose parse wraps any CharSequence in a new SpannableString, with null becoming an
 * empty one.
 */
package com.youku.uikit.emoji;

import android.content.Context;
import android.text.SpannableString;

/**
 * Turns text into what the kit's text views show. Emoji are Unicode characters (see
 * {@link EmojiPanelLayout}), which the system font draws, so the text keeps its characters and
 * spans.
 */
public final class EmojiParser {

    private static final EmojiParser INSTANCE = new EmojiParser();

    private EmojiParser() {
    }

    public static EmojiParser getInstance() {
        return INSTANCE;
    }

    public SpannableString parse(Context context, CharSequence text) {
        return new SpannableString(text == null ? "" : text);
    }
}
