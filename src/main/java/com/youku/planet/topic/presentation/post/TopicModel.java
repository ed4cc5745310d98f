/*
 * Plain holder for one topic's data; the detail page reads it once to fill its header and to seed
 * the hot post list with pinned posts.
 */
package com.youku.planet.topic.presentation.post;

import com.youku.planet.api.community.data.FandomCellPO;
import com.youku.planet.postcard.model.PostCard;

import java.util.ArrayList;
import java.util.List;

/**
 * A topic as its page shows it; tags are the planets it belongs to, pinnedPosts come first in its
 * hot list.
 */
public class TopicModel {
    /**
     * Zero after the no-argument constructor; the five-argument constructor sets it together with
     * the four strings.
     */
    private long mTopicId;
    /**
     * These strings start as empty strings, not null, with the no-argument constructor; the other
     * constructor stores whatever it is given, null included.
     */
    private String mTopicName = "";
    private String mTopicDesc = "";
    private String mCoverUrl = "";
    private String mShareUrl = "";
    public int postCount;
    public int userCount;
    /**
     * Both lists start empty in either constructor, because neither constructor assigns them.
     */
    public List<FandomCellPO> tags = new ArrayList<>();
    public List<PostCard> pinnedPosts = new ArrayList<>();
    public boolean globalTopic;

    public TopicModel() {
    }

    public TopicModel(long topicId, String topicName, String topicDesc, String coverUrl, String shareUrl) {
        mTopicId = topicId;
        mTopicName = topicName;
        mTopicDesc = topicDesc;
        mCoverUrl = coverUrl;
        mShareUrl = shareUrl;
    }

    public long getTopicId() {
        return mTopicId;
    }

    public String getTopicName() {
        return mTopicName;
    }

    public String getTopicDesc() {
        return mTopicDesc;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public String getShareUrl() {
        return mShareUrl;
    }
}
