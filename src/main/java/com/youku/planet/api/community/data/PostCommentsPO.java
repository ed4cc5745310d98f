/*
 * Holds one page of comments, a total count and whether more follow.
 */
package com.youku.planet.api.community.data;

import java.util.List;

/**
 * A page of comments of a reply.
 */
public class PostCommentsPO {
    public long mCount;
    public boolean mHasMore;
    public List<PostCommentPO> mComments;
}
