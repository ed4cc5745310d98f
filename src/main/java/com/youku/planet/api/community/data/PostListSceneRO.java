/*
 * Request of plain numbers: a fandom, page and page size, operate type, scene id and tag id.
 */
package com.youku.planet.api.community.data;


/**
 * A page of a fandom's posts in one scene, optionally of one tag.
 */
public class PostListSceneRO {
    public long mFandomId;
    public int mPage;
    public int mPageSize;
    public int mOperateType;
    public int mSenseId;
    public long mTagId;
}
