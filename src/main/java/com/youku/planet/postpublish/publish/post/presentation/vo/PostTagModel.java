/*
 * A serializable id and name pair for a post's tag, with plain accessors.
 */
package com.youku.planet.postpublish.publish.post.presentation.vo;

import java.io.Serializable;

/**
 * The tag a post is filed under.
 */
public class PostTagModel implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Zero until set, since no constructor assigns it.
     */
    private long mTagId;
    private String mTagName;

    public long getTagId() {
        return mTagId;
    }

    public void setTagId(long tagId) {
        mTagId = tagId;
    }

    public String getTagName() {
        return mTagName;
    }

    public void setTagName(String tagName) {
        mTagName = tagName;
    }
}
