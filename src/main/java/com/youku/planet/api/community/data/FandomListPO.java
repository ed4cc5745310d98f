/*
 * Wraps the related fandoms list that ArtistShowPagePO carries as mArtistFandoms.
 */
package com.youku.planet.api.community.data;

import java.util.List;

/**
 * Fandoms related to an artist.
 */
public class FandomListPO {
    public List<FandomPO> mFandoms;
}
