/*
 * Request shape for topics with page paging and cursor paging side by side.
 */
package com.youku.planet.api.community.data;

/**
 * A request about topics: a topic, a keyword, a page (from 1) or a cursor (the time of the last
 * post received, 0 for the newest).
 */
public class TopicRO {
    public long mTopicId;
    public String mKeyword;
    public int mPage;
    /**
     * Defaults to 20 per page when the caller leaves it unset.
     */
    public int mPageSize = 20;
    public long mCursor;
}
