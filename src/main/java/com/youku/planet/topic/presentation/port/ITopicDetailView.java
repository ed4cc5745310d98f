/*
 * The detail presenter hands over either the loaded topic or the error that stopped the load.
 */
package com.youku.planet.topic.presentation.port;

import com.youku.planet.topic.presentation.post.TopicModel;

/**
 * A topic's page.
 */
public interface ITopicDetailView {
    void renderTopicDetailModel(TopicModel model);

    void handleLoadFailure(Throwable error);
}
