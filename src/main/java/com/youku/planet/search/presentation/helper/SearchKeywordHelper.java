/*
 * Builds a SpannableString of the text and paints every occurrence of each keyword in one colour
 * taken from resources.
 */
package com.youku.planet.search.presentation.helper;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.youku.planet.community.R;
import com.youku.utils.AppContextHolder;

import java.util.List;

/**
 * Colours the words a search matched wherever they occur in a text.
 */
public final class SearchKeywordHelper {

    public static CharSequence highlightKeywords(String text, List<String> keywords) {
        // A null text becomes empty, so the result is never null and no keyword can match.
        SpannableString span = new SpannableString(text == null ? "" : text);
        int color = AppContextHolder.getContext().getResources().getColor(R.color.ykp_c10);
        for (int i = 0; keywords != null && i < keywords.size(); i++) {
            String word = keywords.get(i);
            // Each search resumes after the end of the last match, so matches of one word never
            // overlap: in "aaaa" the word "aa" is coloured at 0 and 2. An empty word is skipped
            // because it would match at every index.
            for (int at = word.isEmpty() ? -1 : span.toString().indexOf(word); at >= 0; at = span.toString().indexOf(word, at + word.length())) {
                span.setSpan(new ForegroundColorSpan(color), at, at + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }
}
