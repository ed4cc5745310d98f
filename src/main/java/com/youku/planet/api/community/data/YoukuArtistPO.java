/*
 * Holds only the artist's name, in the single field mPersonname.
 */
package com.youku.planet.api.community.data;


/**
 * The artist of a works page.
 */
public class YoukuArtistPO {
    public String mPersonname;
}
