/*
 * A singleton that only forwards to EmojiParser.getInstance().parse and returns its result.
 */
package com.youku.uikit.emoji;

import android.content.Context;
import android.text.SpannableString;

/**
 * The name some callers give {@link EmojiParser}.
 */
public final class EmojiManager {

    private static final EmojiManager INSTANCE = new EmojiManager();

    private EmojiManager() {
    }

    public static EmojiManager getInstance() {
        return INSTANCE;
    }

    public SpannableString parseEmoji(Context context, SpannableString content) {
        return EmojiParser.getInstance().parse(context, content);
    }
}
