/*
 * Holds one section's shows and whether the server has more beyond them.
 */
package com.youku.planet.api.community.data;

import java.util.List;

/**
 * A section of an artist's shows.
 */
public class ArtistShowListPO {
    public List<ArtistShowPO> mData;
    public boolean mHasMore;
}
