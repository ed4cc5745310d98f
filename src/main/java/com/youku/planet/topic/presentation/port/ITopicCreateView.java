package com.youku.planet.topic.presentation.port;

/**
 * The topic create screen.
 */
public interface ITopicCreateView {
    /**
     * @param topicId the new topic's id
     */
    void showSuccess(Long topicId);

    void showFailure();

    void renderView(String name, String description, String coverUrl);
}
