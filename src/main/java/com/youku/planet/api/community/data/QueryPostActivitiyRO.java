/*
 * Request of a post id, page size and the string index from PostActivitiesPO.
 */
package com.youku.planet.api.community.data;

/**
 * A page of a post's activities, from the index the last page ended at.
 */
public class QueryPostActivitiyRO {
    public String mIndex;
    public int mPageSize;
    public long mPostId;
}
