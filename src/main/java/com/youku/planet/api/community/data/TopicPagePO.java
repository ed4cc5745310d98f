/*
 * Holds a topic's page; the planets come as FandomCellPO, the pinned posts as PostPO, and
 * mGlobalTopic is a flag beside them.
 */
package com.youku.planet.api.community.data;

import java.util.List;

/**
 * A topic's page: its name, description, cover and counts, the planets it belongs to and its
 * pinned posts.
 */
public class TopicPagePO {
    public long mTopicId;
    public String mName;
    public String mDescription;
    public String mCoverUrl;
    public String mShareUrl;
    public int mPostCount;
    public int mUserCount;
    public boolean mGlobalTopic;
    public List<FandomCellPO> mFandoms;
    public List<PostPO> mStickPosts;
}
