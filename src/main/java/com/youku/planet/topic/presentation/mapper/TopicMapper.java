/*
 * Maps each PostTopicPO to a TopicViewModel holding its id and name, in order. The keyword
 * parameter is accepted but never read.
 */
package com.youku.planet.topic.presentation.mapper;

import com.youku.planet.api.community.data.PostTopicPO;
import com.youku.planet.topic.presentation.model.TopicViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Topics from the server into list items; a keyword (may be null) is not marked here.
 */
public final class TopicMapper {
    private TopicMapper() {
    }

    public static List<TopicViewModel> toViewModels(List<PostTopicPO> topics, String keyword) {
        List<TopicViewModel> list = new ArrayList<>();
        // A null topics list yields an empty list, not null.
        if (topics != null) {
            for (PostTopicPO topic : topics) {
                list.add(new TopicViewModel(topic.mTopicId, topic.mName));
            }
        }
        return list;
    }
}
