/*
 * Holds an item's id, title, picture and link URL.
 */
package com.youku.planet.api.community.data;


/**
 * A periphery item recommended by a show fandom.
 */
public class RecommendPO {
    public long mId;
    public String mTitle;
    public String mPic;
    public String mUrl;
}
