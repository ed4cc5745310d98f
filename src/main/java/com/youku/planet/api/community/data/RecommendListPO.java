/*
 * Holds one page of RecommendPO items and whether more follow.
 */
package com.youku.planet.api.community.data;

import java.util.List;

/**
 * A page of periphery items.
 */
public class RecommendListPO {
    public List<RecommendPO> mItems;
    public boolean mHasMore;
}
