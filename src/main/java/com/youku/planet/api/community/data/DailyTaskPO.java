/*
 * Holds today's task counters and sign-in state for one user in one fandom.
 */
package com.youku.planet.api.community.data;


/**
 * The signed-in user's daily tasks in a fandom.
 */
public class DailyTaskPO {
    public int mSignInDays;
    public boolean mSignedIn;
    public int mTodayPosts;
    public int mTodayReplies;
}
