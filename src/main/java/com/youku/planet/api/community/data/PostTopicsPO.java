/*
 * Pairs one page of PostTopicPO entries with the paging state.
 */
package com.youku.planet.api.community.data;

import com.youku.planet.api.model.data.ResponsePagingPO;

import java.util.List;

/**
 * A page of a fandom's topics.
 */
public class PostTopicsPO {
    public ResponsePagingPO mPaging;
    public List<PostTopicPO> mTopics;
}
