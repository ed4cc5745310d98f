/*
 * Holds a show fandom's episode progress, its directors and performers as FandomStarPO, and its
 * episodes as ArtistVideoDetailPO; mCompleted is an int, not a boolean.
 */
package com.youku.planet.api.community.data;

import java.util.List;

/**
 * The show of a show fandom: its episodes and people.
 */
public class FandomShowPO {
    public int mCompleted;
    public List<FandomStarPO> mDirector;
    public List<FandomStarPO> mPerformer;
    public int mEpisodeCollected;
    public int mEpisodeTotal;
    public String mShowCategory;
    public String mUpdateNotice;
    public List<ArtistVideoDetailPO> mVideos;
}
