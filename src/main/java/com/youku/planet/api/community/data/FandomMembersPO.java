/*
 * Pairs one page of FandomMemberPO rows with the paging state the server sends.
 */
package com.youku.planet.api.community.data;

import com.youku.planet.api.model.data.ResponsePagingPO;

import java.util.List;

/**
 * One page of fandom members.
 */
public class FandomMembersPO {
    public ResponsePagingPO mPaging;
    public List<FandomMemberPO> mMembers;
}
