/*
 * Holds the titled list of fandoms related to the artist with artistId.
 */
package com.youku.planet.fandom.actor.vo;

import java.util.List;

/**
 * Fandoms related to an artist.
 */
public class FandomListVO {
    public String title;
    public List<FandomItemVO> items;
    public long artistId;
}
