/*
 * Holds a tab's id, name and action type; FandomHeaderPO lists them.
 */
package com.youku.planet.api.community.data;


/**
 * One post tag of a fandom's feed.
 */
public class PostListTabPO {
    public long mTabId;
    public String mTabName;
    public int mActionType;
}
