/*
 * Pages by a string index rather than page numbers; QueryPostActivitiyRO sends that index back for
 * the next page.
 */
package com.youku.planet.api.community.data;

import java.util.List;

/**
 * A page of a post's activities and the index the next page starts at (none after the last).
 */
public class PostActivitiesPO {
    public List<PostActivityPO> mList;
    public String mIndex;
}
