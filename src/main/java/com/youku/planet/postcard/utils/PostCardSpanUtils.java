/*
 * Turns a vote description into display text by passing its comma-separated keywords to
 * SearchKeywordHelper for highlighting.
 */
package com.youku.planet.postcard.utils;

import com.youku.planet.postcard.model.PostCardVoteContent;
import com.youku.planet.search.presentation.helper.SearchKeywordHelper;

import java.util.Arrays;

/**
 * The description of a vote card with its keywords coloured.
 */
public final class PostCardSpanUtils {

    public static CharSequence buildDescriptionSpan(String description, String keywords, int keywordColor, PostCardVoteContent vo) {
        // With no keywords, the description comes back unchanged. Otherwise split does not trim,
        // so "a, b" becomes the two words "a" and " b" with the space kept.
        if (keywords == null || keywords.isEmpty()) {
            return description;
        }
        return SearchKeywordHelper.highlightKeywords(description, Arrays.asList(keywords.split(",")));
    }
}
