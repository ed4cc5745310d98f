/*
 * Holds one page of StarActivityPO entries and whether more follow.
 */
package com.youku.planet.api.community.data;

import java.util.List;

/**
 * A page of the star's acts on its arrival event, newest first.
 */
public class StarActivityListPO {
    public List<StarActivityPO> mActivities;
    public boolean mHasMore;
}
