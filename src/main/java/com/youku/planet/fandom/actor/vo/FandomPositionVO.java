/*
 * Holds one banner of a fandom feed: its id, schema link, picture and title.
 */
package com.youku.planet.fandom.actor.vo;

/**
 * An operating position (banner) of a fandom feed.
 */
public class FandomPositionVO {
    public long id;
    public String schema;
    public String pic;
    public String title;
}
