/*
 * Holds one video row: its title, length in seconds, thumbnail, totalVV text, source id, and
 * whether it is the more entry.
 */
package com.youku.planet.fandom.actor.vo;

/**
 * One video of an artist, or the more entry.
 */
public class VideoItemVO {
    public String title;
    public int seconds;
    public String thumbUrl;
    public String totalVV;
    public String originalVideoId;
    public boolean isMore;
}
