/*
 * Request holding a list of fandom ids, so several can be joined at once.
 */
package com.youku.planet.api.community.data;

import java.util.List;

/**
 * The fandoms the signed-in user joins.
 */
public class FollowFandomRO {
    public List<Long> mFandomIds;
}
