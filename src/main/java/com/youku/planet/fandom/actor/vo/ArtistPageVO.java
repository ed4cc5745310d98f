/*
 * Plain holder for one artist's works page: the artist's name, one section object per kind of
 * show, the guest variety shows and the related fandoms.
 */
package com.youku.planet.fandom.actor.vo;

/**
 * An artist's works page by section.
 */
public class ArtistPageVO {
    public String artistName;
    public ArtistShowListVO masterpiece;
    public ArtistShowListVO tv;
    public ArtistShowListVO movie;
    public ArtistShowListVO hostShow;
    public ArtistShowListVO cartoon;
    public GuestVarietyVO guestVariety;
    public FandomListVO fandomList;
}
