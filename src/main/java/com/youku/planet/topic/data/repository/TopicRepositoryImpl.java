/*
 * Builds a fandom-topics request for one page and returns the API's observable. It is static only
 * and holds no state.
 */
package com.youku.planet.topic.data.repository;

import com.youku.planet.api.community.data.FandomTopicsRO;
import com.youku.planet.api.community.data.PostTopicsPO;
import com.youku.planet.api.community.definition.topicservice.ListFandomTopicsApi;

import rx.Observable;

/**
 * The topics of the community server.
 */
public class TopicRepositoryImpl {
    /**
     * Sent with every request, so each page holds at most 20 topics.
     */
    private static final int PAGE_SIZE = 20;

    public static Observable<PostTopicsPO> fetchTopic(long fandomId, int page) {
        FandomTopicsRO ro = new FandomTopicsRO();
        ro.mFandomId = fandomId;
        ro.mPage = page;
        ro.mPageSize = PAGE_SIZE;
        return new ListFandomTopicsApi(ro).toObservable();
    }
}
