/*
 * Adds the day count to FandomUsersRO's fandom id and user ids.
 */
package com.youku.planet.api.community.data;

/**
 * Users to mute in a fandom, for a number of days.
 */
public class ShutupRO extends FandomUsersRO {
    public int mDays;
}
