/*
 * Pairs one page of ApplyItemPO rows with the paging state the server sends back.
 */
package com.youku.planet.api.community.data;

import com.youku.planet.api.model.data.ResponsePagingPO;

import java.util.List;

/**
 * One page of pending manager applications.
 */
public class ApplyListPO {
    public ResponsePagingPO mPagingVO;
    public List<ApplyItemPO> mApplyItemVOs;
}
