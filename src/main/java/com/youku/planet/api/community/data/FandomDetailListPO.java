/*
 * Pairs a page of FandomCellPO entries with the paging state the server returns.
 */
package com.youku.planet.api.community.data;

import com.youku.planet.api.model.data.ResponsePagingPO;

import java.util.List;

/**
 * A page of fandoms; mIsFollowFandom tells whether the signed-in user has joined each.
 */
public class FandomDetailListPO {
    public List<FandomCellPO> mList;
    public ResponsePagingPO mPaging;
}
