/*
 * Holds the guest variety section: its title, the video rows, whether more exist, and the filter
 * it opens on.
 */
package com.youku.planet.fandom.actor.vo;

import java.util.List;

/**
 * The variety shows an artist was a guest of.
 */
public class GuestVarietyVO {
    public String title;
    public List<VideoItemVO> items;
    public boolean hasMore;
    public TabFilterVO filter;
    public long artistId;
}
