/*
 * Holds the top stories as PostPO entries and the drawer's rank as an int.
 */
package com.youku.planet.api.community.data;

import java.util.List;

/**
 * The home page's top stories.
 */
public class TopStoryDrawerPO {
    public List<PostPO> mTopStories;
    public int mDrawerRank;
}
