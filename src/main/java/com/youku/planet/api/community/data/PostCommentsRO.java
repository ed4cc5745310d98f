/*
 * Pairs the reply id with a paging block.
 */
package com.youku.planet.api.community.data;

import com.youku.planet.api.model.data.RequestPagingPO;

/**
 * A request for a page of a reply's comments.
 */
public class PostCommentsRO {
    public long mReplyId;
    public RequestPagingPO mPage;
}
