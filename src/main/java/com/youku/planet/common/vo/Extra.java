/*
 * Paging state. hasMore is derived as the current page being below the page count, so page 2 of 3
 * has more and page 3 of 3 does not.
 */
package com.youku.planet.common.vo;

/**
 * Paging state of a list answer.
 */
public class Extra {
    public boolean hasMore;
    public int page;
    public int total;
    public int allPage;

    public Extra() {
    }

    /** From a paging block: page count, current page, page size and total count. */
    public Extra(int allPage, int currPage, int pageSize, int count) {
        this.allPage = allPage;
        // pageSize is not stored; only the page count decides hasMore.
        this.page = currPage;
        this.total = count;
        this.hasMore = currPage < allPage;
    }

    public int getAllPage() {
        return allPage;
    }

    public int getCurrPage() {
        return page;
    }

    public int getCount() {
        return total;
    }
}
