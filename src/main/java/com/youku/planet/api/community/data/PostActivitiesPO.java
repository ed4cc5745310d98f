package com.youku.planet.api.community.data;

import java.util.List;

/**
 * A page of a post's activities and the index the next page starts at.
 */
public class PostActivitiesPO {
    public List<PostReplyPO> mList;
    public String mIndex;
}
