/*
 * Forwards page and post-list reads to the TopicDataRepository given at construction, without
 * changing the arguments. A cursor of 0, for the newest posts, therefore passes straight through.
 */
package com.youku.planet.topic.domain.usecase;

import com.youku.planet.api.community.data.PostListPO;
import com.youku.planet.api.community.data.TopicPagePO;
import com.youku.planet.topic.data.source.TopicDataRepository;

import rx.Observable;

/**
 * Reads a topic's page and its newest posts.
 */
public class TopicUseCase {
    /**
     * The only source for both reads. It is set once and never replaced.
     */
    private final TopicDataRepository mRepository;

    public TopicUseCase(TopicDataRepository repository) {
        mRepository = repository;
    }

    public Observable<TopicPagePO> getTopic(long topicId) {
        return mRepository.getTopic(topicId);
    }

    public Observable<PostListPO> getTopicPostList(long topicId, int page, long cursor) {
        return mRepository.getTopicPostList(topicId, page, cursor);
    }
}
