/*
 * Holds the overall result flag and one FollowFandomGroupPO per group joined.
 */
package com.youku.planet.api.community.data;

import java.util.List;

/**
 * The answer to joining a fandom: whether it worked and the groups joined.
 */
public class FollowFandomGroupResultPO {
    public boolean mResult;
    public List<FollowFandomGroupPO> mGroups;
}
