/*
 * Maps topics to list items by delegating to TopicMapper.toViewModels. It returns a raw List of
 * TopicViewModel.
 */
package com.youku.planet.topic.presentation.mapper;

import com.youku.planet.api.community.data.PostTopicPO;

import java.util.List;

/**
 * Topics into list items; the same mapping as TopicMapper.
 */
public final class TopicListMapper {
    private TopicListMapper() {
    }

    public static List toTopicList(List<PostTopicPO> topics, String keyword) {
        return TopicMapper.toViewModels(topics, keyword);
    }
}
