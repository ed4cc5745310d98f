/*
 * Pairs the paging state from ResponsePagingPO with the UserBasicPO entries of that one page.
 */
package com.youku.planet.api.community.data;

import com.youku.planet.api.model.data.ResponsePagingPO;

import java.util.List;

/**
 * One page of users.
 */
public class UserPageListPO {
    public ResponsePagingPO mPaging;
    public List<UserBasicPO> mList;
}
