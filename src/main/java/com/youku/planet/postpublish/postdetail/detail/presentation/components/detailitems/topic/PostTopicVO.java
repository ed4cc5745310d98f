/*
 * Topic id and name for a topic row under key "PostTopicVO"; both are filled after construction.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.topic;

import com.youku.planet.fandom.actor.nuwavo.AdapterItem;

/**
 * A topic a post takes part in.
 */
public class PostTopicVO extends AdapterItem {
    public long topicId;
    public String name;

    public PostTopicVO() {
        super("PostTopicVO");
    }
}
