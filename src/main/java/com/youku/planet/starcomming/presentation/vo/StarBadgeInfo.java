/*
 * Holds a badge's icon, title and subtitle, plus a count and position.
 */
package com.youku.planet.starcomming.presentation.vo;

/**
 * 角标info
 */
public final class StarBadgeInfo {

    public String icon;

    public String title;

    public String subtitle;

    public   int count;

    public   int position;

}
