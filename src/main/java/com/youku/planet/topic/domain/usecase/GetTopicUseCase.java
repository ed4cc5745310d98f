package com.youku.planet.topic.domain.usecase;

import com.youku.planet.api.community.data.PostTopicsPO;
import com.youku.planet.topic.data.repository.TopicRepositoryImpl;

import rx.Observable;

/**
 * Reads a fandom's topics a page at a time.
 */
public class GetTopicUseCase {
    public GetTopicUseCase(TopicRepositoryImpl repository) {
    }

    public Observable<PostTopicsPO> execute(long fandomId, int page) {
        return TopicRepositoryImpl.fetchTopic(fandomId, page);
    }
}
