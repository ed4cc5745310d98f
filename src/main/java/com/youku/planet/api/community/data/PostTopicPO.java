/*
 * Holds a topic's id and name; PostPO and PostTopicsPO list them.
 */
package com.youku.planet.api.community.data;

/**
 * A topic a post joins.
 */
public class PostTopicPO {
    public long mTopicId;
    public String mName;
}
