/*
 * Wraps a plain list of PostTagPO entries.
 */
package com.youku.planet.api.community.data;

import java.util.List;

/**
 * The tags a post may carry.
 */
public class PostTagsPO {
    public List<PostTagPO> mTags;
}
