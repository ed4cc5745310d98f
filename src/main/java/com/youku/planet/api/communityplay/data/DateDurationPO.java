/*
 * Two long bounds, reused for the ranges in DanmukuPO and DetailsPO.
 */
package com.youku.planet.api.communityplay.data;

/**
 * A time range in milliseconds.
 */
public class DateDurationPO {
    public long mGmtStart;
    public long mGmtEnd;
}
