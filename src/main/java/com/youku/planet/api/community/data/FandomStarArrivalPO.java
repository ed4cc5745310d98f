/*
 * Holds one int status; FandomDetailPO and FandomStarPO both embed it.
 */
package com.youku.planet.api.community.data;


/**
 * A star's arrival (star coming) state.
 */
public class FandomStarArrivalPO {
    public int mStarArrivalStatus;
}
