/*
 * Request answered with FandomMembersPO pages, whose mCanSelect flags follow mType.
 */
package com.youku.planet.api.community.data;

import com.youku.planet.api.model.data.RequestPagingPO;

/**
 * A page of a fandom's members whose nick contains the keyword; the type picks who may be selected.
 */
public class FandomMembersRO {
    public long mFandomId;
    public int mType;
    public String mKeyword;
    public RequestPagingPO mPage;
}
