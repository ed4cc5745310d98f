/*
 * Holds one section's videos and whether the server has more beyond them.
 */
package com.youku.planet.api.community.data;

import java.util.List;

/**
 * A section of an artist's videos.
 */
public class ArtistVideoListPO {
    public List<ArtistVideoPO> mData;
    public boolean mHasMore;
}
