/*
 * Holds the rank number and its rank type as ints; FandomDetailPO embeds it.
 */
package com.youku.planet.api.community.data;


/**
 * A fandom's place in the ranking.
 */
public class FandomRankPO {
    public int mRank;
    public int mRankType;
}
