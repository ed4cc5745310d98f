/*
 * A serializable topic id and name with plain accessors.
 */
package com.youku.planet.postpublish.publish.post.presentation.vo;

import java.io.Serializable;

/**
 * A topic a post takes part in.
 */
public class PostTopicModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private long mTopicId;
    private String mName;

    public long getTopicId() {
        return mTopicId;
    }

    public void setTopicId(long topicId) {
        mTopicId = topicId;
    }

    public String getName() {
        return mName;
    }

    /**
     * Returns the name too; getName and getTitle always give the same value.
     */
    public String getTitle() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }
}
