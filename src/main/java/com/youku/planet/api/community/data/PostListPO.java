/*
 * Holds one page of PostPO entries with two paging signals, mPaging and mHasMore, plus an mScm
 * string and the feed's banners.
 */
package com.youku.planet.api.community.data;

import com.youku.planet.api.model.data.ResponsePagingPO;

import java.util.List;

/**
 * A page of posts; the first page of a fandom's feed also carries its positions.
 */
public class PostListPO {
    public ResponsePagingPO mPaging;
    public List<PostPO> mPosts;
    public String mScm;
    public boolean mHasMore;
    public List<FandomPositionPO> mPositions;
}
