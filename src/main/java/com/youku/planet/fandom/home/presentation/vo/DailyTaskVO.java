/*
 * Holds the daily task state that DailyTaskPresenter builds: the sign-in day count and three done
 * flags.
 */
package com.youku.planet.fandom.home.presentation.vo;

/**
 * The signed-in user's daily tasks in a fandom: sign-in, a post and a reply today.
 */
public class DailyTaskVO {
    public int signInDays;
    public boolean signedIn;
    public boolean posted;
    public boolean replied;
}
