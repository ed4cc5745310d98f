/*
 * Static text helpers: emoji parsing of post text into a spannable, and a coarse time label in a
 * single unit.
 */
package com.youku.planet.postpublish.publish.post.presentation.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;

import com.youku.uikit.emoji.EmojiParser;

/**
 * Text helpers of post views: emoji spans and a remaining-time text.
 */
public final class PostSendGuard {
    /**
     * Milliseconds per minute, hour and day; each builds on the one before.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private PostSendGuard() {
    }

    public static SpannableString toSpannable(CharSequence content, Context context) {
        // Null content is parsed as empty text, so the parser is never handed null.
        return EmojiParser.getInstance().parse(context, content == null ? "" : content);
    }

    /**
     * Days, hours or minutes left, the largest unit that is not zero.
     */
    public static String formatDuration(Resources resources, long ms) {
        // Integer division drops the rest: 90 minutes, 5,400,000 ms, is below a day and gives 1
        // with the hour suffix.
        if (ms >= DAY) {
            return (ms / DAY) + "天";
        }
        if (ms >= HOUR) {
            return (ms / HOUR) + "小时";
        }
        // Under a minute gives 0, and max also turns a negative input into 0 rather than a
        // negative number.
        return Math.max(ms / MINUTE, 0) + "分钟";
    }
}
