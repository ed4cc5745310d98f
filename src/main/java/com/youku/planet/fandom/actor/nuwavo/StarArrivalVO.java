/*
 * Holds only the status integer that decides whether an actor's badge shows.
 */
package com.youku.planet.fandom.actor.nuwavo;

/**
 * A star's arrival state; 0 shows the badge.
 */
public class StarArrivalVO {
    public int status;
}
