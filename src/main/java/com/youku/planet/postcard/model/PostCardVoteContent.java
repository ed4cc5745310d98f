/*
 * Card data for a vote post. The lists and descriptionInfo are created up front, so a freshly
 * built card has empty lists rather than null ones.
 */
package com.youku.planet.postcard.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A card of a vote: title (its tags highlighted), description (its keywords coloured), options,
 * voters and time left, and where it comes from.
 */
public class PostCardVoteContent extends PostCard {
    public String title;
    public String content;
    public String scm;
    public String bodyUrl;
    public String fromText;
    public String fromUrl;
    public String description = "";
    public String titleText;
    public List<String> titleTags = new ArrayList<>();
    public boolean titleHighlight;
    public int titleSize;
    public int titleLines;
    public DescriptionInfo descriptionInfo = new DescriptionInfo();
    public long maxSelectCount;
    public long votedCount;
    public long endTime;
    public boolean finished;
    public boolean voted;
    public List<PostCardVoteOption> options = new ArrayList<>();

    /**
     * The words of the description to colour (comma separated), and their colour.
     */
    public static class DescriptionInfo {
        /**
         * PostCardSpanUtils.buildDescriptionSpan splits this on commas, so "a,b" yields the words
         * a and b; a null or empty value means nothing is coloured.
         */
        public String keywords;
        public int keywordColor;
    }
}
