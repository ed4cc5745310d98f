/*
 * Holds one related fandom: its id with a hasId flag, the artist name, a head picture URL and a
 * schema URL.
 */
package com.youku.planet.fandom.actor.vo;

/**
 * A related fandom.
 */
public class FandomItemVO {
    public long id;
    public boolean hasId;
    public String artistName;
    public String headPicUrl;
    public String schemaUrl;
}
