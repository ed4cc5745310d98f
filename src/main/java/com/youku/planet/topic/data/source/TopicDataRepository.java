/*
 * Two reads of one topic: its page by id, and its posts by page and cursor. Each wraps a TopicRO
 * in the matching API and returns that API's observable. TopicUseCase forwards to it unchanged.
 */
package com.youku.planet.topic.data.source;

import com.youku.planet.api.community.data.PostListPO;
import com.youku.planet.api.community.data.TopicPagePO;
import com.youku.planet.api.community.data.TopicRO;
import com.youku.planet.api.community.definition.topicservice.GetTopicApi;
import com.youku.planet.api.community.definition.topicservice.GetTopicPostsApi;

import rx.Observable;

/**
 * A topic's page and its posts, newest first, by cursor.
 */
public class TopicDataRepository {

    public Observable<TopicPagePO> getTopic(long topicId) {
        TopicRO ro = new TopicRO();
        ro.mTopicId = topicId;
        return new GetTopicApi(ro).toObservable();
    }

    /**
     * @param cursor the creation time of the last post received, 0 for the newest
     */
    public Observable<PostListPO> getTopicPostList(long topicId, int page, long cursor) {
        // Unlike getTopic, this request also carries the page and the cursor, so both must be
        // supplied together.
        TopicRO ro = new TopicRO();
        ro.mTopicId = topicId;
        ro.mPage = page;
        ro.mCursor = cursor;
        return new GetTopicPostsApi(ro).toObservable();
    }
}
