/*
 * Paging request block, sent nested inside list requests such as the activities call.
 */
package com.youku.planet.api.model.data;

/**
 * Requested page (from 1) and page size.
 */
public class RequestPagingPO {
    public int mPage;
    public int mPageSize;
}
