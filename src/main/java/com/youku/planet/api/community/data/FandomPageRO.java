/*
 * Request pairing one fandom id with a paging block.
 */
package com.youku.planet.api.community.data;

import com.youku.planet.api.model.data.RequestPagingPO;

/**
 * A page of one fandom's list.
 */
public class FandomPageRO {
    public long mFandomId;
    public RequestPagingPO mPage;
}
