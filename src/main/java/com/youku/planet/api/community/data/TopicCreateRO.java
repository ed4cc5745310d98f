/*
 * Request with the planet's fandom id and the topic's name, description and cover URL.
 */
package com.youku.planet.api.community.data;

/**
 * A new topic of a planet.
 */
public class TopicCreateRO {
    public long mFandomId;
    public String mName;
    public String mDescription;
    public String mCoverUrl;
}
