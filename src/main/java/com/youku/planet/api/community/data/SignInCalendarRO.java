/*
 * Request of a fandom id and a start and end time.
 */
package com.youku.planet.api.community.data;

/**
 * A fandom's dated sign-in cards between two times (ms).
 */
public class SignInCalendarRO {
    public long mFandomId;
    public long mStartTime;
    public long mEndTime;
}
