/*
 * Holds a fan's level, the low and high experience ends of its bar and the current experience,
 * plus icon and link URLs.
 */
package com.youku.planet.api.community.data;

/**
 * A fan's experience level.
 */
public class ExpLevelItemPO {
    public int mLevel;
    public long mExpBarLowEnd;
    public long mExpBarHighEnd;
    public long mExperience;
    public String mIconUrl;
    public String mUrl;
    public String mLevelTitle;
    public String mLevelExplainUrl;
}
