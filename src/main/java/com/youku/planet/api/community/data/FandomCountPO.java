/*
 * Holds only the post count; FandomCellPO and FandomDetailPO embed it.
 */
package com.youku.planet.api.community.data;

/**
 * Counters of a fandom.
 */
public class FandomCountPO {
    public long mPostsCount;
}
