/*
 * Holds one page of replies, a total count and whether more follow.
 */
package com.youku.planet.api.community.data;

import java.util.List;

/**
 * A page of replies.
 */
public class PostRepliesPO {
    public long mCount;
    public boolean mHasMore;
    public List<PostReplyPO> mReplies;
}
