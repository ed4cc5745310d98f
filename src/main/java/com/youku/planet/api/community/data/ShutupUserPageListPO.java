/*
 * Pairs one page of ShutupUserPO entries with the paging state.
 */
package com.youku.planet.api.community.data;

import com.youku.planet.api.model.data.ResponsePagingPO;

import java.util.List;

/**
 * One page of muted users.
 */
public class ShutupUserPageListPO {
    public ResponsePagingPO mPaging;
    public List<ShutupUserPO> mList;
}
