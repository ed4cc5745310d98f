/*
 * Plain data holder for the badge shown after a reply: icon, title, subtitle, reply count and
 * position.
 */
package com.youku.planet.api.communityplay.data;

/**
 * The badge offered after a reply; mCount is how often the user has replied to the event.
 */
public class StarBadgePO {
    public String mIcon;
    public String mTitle;
    public String mSubtitle;
    public int mCount;
    public int mPosition;
}
