/*
 * Request builders for topic lists and topic creation. The three list reads are static and share
 * page(), which fills a TopicRO. createTopic is an instance method, which CreateTopicUseCase
 * reaches through the instance it is given.
 */
package com.youku.planet.topic.data.source;

import com.youku.planet.api.community.data.PostListPO;
import com.youku.planet.api.community.data.PostTopicsPO;
import com.youku.planet.api.community.data.TopicCreateRO;
import com.youku.planet.api.community.data.TopicRO;
import com.youku.planet.api.community.definition.topicservice.CreateTopicApi;
import com.youku.planet.api.community.definition.topicservice.GetRelatedTopicsApi;
import com.youku.planet.api.community.definition.topicservice.GetTopicHotPostsApi;
import com.youku.planet.api.community.definition.topicservice.SearchTopicsApi;

import rx.Observable;

/**
 * The topic lists and topic creation of the community server.
 */
public class TopicDataApi {

    /**
     * Fields a read does not use keep their defaults here: keyword is null for hot and related
     * reads, and the id is 0 for search. No page size is set.
     */
    private static TopicRO page(long topicId, String keyword, int page) {
        TopicRO ro = new TopicRO();
        ro.mTopicId = topicId;
        ro.mKeyword = keyword;
        ro.mPage = page;
        return ro;
    }

    public static Observable<PostListPO> getHotPosts(long topicId, int page) {
        return new GetTopicHotPostsApi(page(topicId, null, page)).toObservable();
    }

    public static Observable<PostTopicsPO> getRelatedTopics(long topicId, int page) {
        return new GetRelatedTopicsApi(page(topicId, null, page)).toObservable();
    }

    public static Observable<PostTopicsPO> searchTopics(String keyword, int page) {
        // Search passes topic id 0 because it is driven by the keyword alone.
        return new SearchTopicsApi(page(0, keyword, page)).toObservable();
    }

    /**
     * Answers the new topic's id.
     */
    public Observable<Long> createTopic(long fandomId, String name, String description, String coverUrl) {
        // coverUrl is sent exactly as given. CreateTopicUseCase uploads local files before calling
        // this.
        TopicCreateRO ro = new TopicCreateRO();
        ro.mFandomId = fandomId;
        ro.mName = name;
        ro.mDescription = description;
        ro.mCoverUrl = coverUrl;
        return new CreateTopicApi(ro).toObservable();
    }
}
