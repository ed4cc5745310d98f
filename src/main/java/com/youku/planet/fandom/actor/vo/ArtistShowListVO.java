/*
 * Holds one section of an artist's shows: its title, the rows, whether more exist, and the filter
 * the section opens on.
 */
package com.youku.planet.fandom.actor.vo;

import java.util.List;

/**
 * A section of an artist's shows.
 */
public class ArtistShowListVO {
    public String title;
    public List<ArtistShowItemVO> items;
    public boolean hasMore;
    public TabFilterVO filter;
    public long artistId;
}
