/*
 * Paging block of a list answer; Extra's four-argument constructor takes these values in the same
 * order.
 */
package com.youku.planet.api.model.data;

/**
 * Paging block of a list answer: page count, current page, page size and total count.
 */
public class ResponsePagingPO {
    public int mPages;
    public int mPage;
    public int mPageSize;
    public int mCount;
}
