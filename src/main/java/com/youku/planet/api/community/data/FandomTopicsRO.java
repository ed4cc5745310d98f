/*
 * Request with a fandom id, a page number and page size as plain ints.
 */
package com.youku.planet.api.community.data;

/**
 * A page of a fandom's topics, from page 1.
 */
public class FandomTopicsRO {
    public long mFandomId;
    public int mPage;
    public int mPageSize;
}
