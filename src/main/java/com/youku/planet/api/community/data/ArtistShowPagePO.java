/*
 * Groups the artist with five show sections, one video section and the related fandoms; each show
 * or video section brings its own mHasMore.
 */
package com.youku.planet.api.community.data;


/**
 * An artist's works page.
 */
public class ArtistShowPagePO {
    public YoukuArtistPO mArtist;
    public ArtistShowListPO mMasterpiece;
    public ArtistShowListPO mTv;
    public ArtistShowListPO mMovie;
    public ArtistShowListPO mHostShow;
    public ArtistShowListPO mCartoon;
    public ArtistVideoListPO mGuestVariety;
    public FandomListPO mArtistFandoms;
}
