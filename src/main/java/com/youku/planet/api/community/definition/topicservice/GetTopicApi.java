/*
 * Sends a TopicRO to the topic detail API at version 1.0 and types the page as TopicPagePO.
 */
package com.youku.planet.api.community.definition.topicservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.TopicPagePO;
import com.youku.planet.api.community.data.TopicRO;

/**
 * A topic's page.
 */
public final class GetTopicApi extends MtopBaseApi<TopicPagePO> {
    public GetTopicApi(TopicRO request) {
        super("mtop.planet.topic.detail", "1.0", request);
    }
}
