/*
 * Holds a tag's id and name; PostPO and PostTagsPO list them.
 */
package com.youku.planet.api.community.data;

/**
 * A tag on a post.
 */
public class PostTagPO {
    public long mTagId;
    public String mTagName;
}
