/*
 * Styles card text with spans. buildTitleSpan applies size, bold and highlight colour over the
 * whole title. buildFromSpan puts a fixed prefix first and colours only the source name. Colours
 * are looked up through the application context on every call.
 */
package com.youku.planet.postcard.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.youku.planet.community.R;
import com.youku.utils.AppContextHolder;

/**
 * The title and the source line of a card.
 */
public final class PostCardTextUtils {

    /**
     * The title at its size (sp, 0 keeps the view's), bold when asked; a highlighted title is in
     * the highlight colour where it has no colour of its own. lines is how many lines it may take.
     */
    public static CharSequence buildTitleSpan(CharSequence title, boolean highlight, int size, int lines, boolean bold) {
        // A null title becomes empty text, so the spans below cover zero characters and the result
        // is empty.
        SpannableStringBuilder text = new SpannableStringBuilder(title == null ? "" : title);
        if (size > 0) {
            // The true flag makes the size density-independent pixels, so 16 means 16dp.
            // INCLUSIVE_INCLUSIVE lets text added at either end take the same style.
            text.setSpan(new AbsoluteSizeSpan(size, true), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        if (bold) {
            text.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        if (highlight) {
            // SPAN_PRIORITY orders this span before the others, so colour spans already in the
            // title are applied after it and keep their own colour.
            text.setSpan(new ForegroundColorSpan(color(R.color.ykp_c11)), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE | Spanned.SPAN_PRIORITY);
        }
        return text;
    }

    public static CharSequence buildFromSpan(String fromText) {
        SpannableStringBuilder text = new SpannableStringBuilder("来自 ");
        // start marks where the source name begins, so the colour covers only the name and not the
        // prefix.
        int start = text.length();
        text.append(fromText);
        text.setSpan(new ForegroundColorSpan(color(R.color.ykp_c10)), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * Resolves a colour resource against the application context, not a themed activity context.
     */
    static int color(int id) {
        return AppContextHolder.getContext().getResources().getColor(id);
    }
}
