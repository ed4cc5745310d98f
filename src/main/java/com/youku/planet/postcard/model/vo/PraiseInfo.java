/*
 * PostCard creates one of these for every card, so a card's praiseInfo starts non-null.
 */
package com.youku.planet.postcard.model.vo;

/**
 * A post's like count and whether the signed-in user likes it.
 */
public class PraiseInfo {
    public long likeCount;
    public boolean liked;
}
