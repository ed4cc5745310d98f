/*
 * One choice of a vote card: its picture, label, tally and disabled flag.
 */
package com.youku.planet.postcard.model;

/**
 * One option of a vote card.
 */
public class PostCardVoteOption {
    public String imageUrl;
    public String title;
    public int votedCount;
    public boolean disabled;
}
