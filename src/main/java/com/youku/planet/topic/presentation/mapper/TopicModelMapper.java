/*
 * Maps a TopicPagePO to a TopicModel: the constructor fields, the counts and the global flag, plus
 * the fandoms and pinned posts when present. toTagList turns fandom cells into FandomSelectVOs
 * with id, name and head picture URL.
 */
package com.youku.planet.topic.presentation.mapper;

import com.youku.planet.api.community.data.FandomCellPO;
import com.youku.planet.api.community.data.TopicPagePO;
import com.youku.planet.postpublish.publish.widget.fandomselect.FandomSelectVO;
import com.youku.planet.topic.presentation.post.TopicModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A topic's page into its model; its planets into the "tag" list the publish pages read.
 */
public final class TopicModelMapper {
    private TopicModelMapper() {
    }

    public static TopicModel toTopicModel(TopicPagePO po) {
        TopicModel model = new TopicModel(po.mTopicId, po.mName, po.mDescription, po.mCoverUrl, po.mShareUrl);
        model.postCount = po.mPostCount;
        model.userCount = po.mUserCount;
        model.globalTopic = po.mGlobalTopic;
        if (po.mFandoms != null) {
            // When po.mFandoms is null, tags keep the model's default.
            model.tags = po.mFandoms;
        }
        if (po.mStickPosts != null) {
            // Null paging makes the pinned cards' positions count from 0.
            model.pinnedPosts = PostListMapper.toPostList(po.mStickPosts, null);
        }
        return model;
    }

    public static List<FandomSelectVO> toTagList(List<FandomCellPO> tags) {
        List<FandomSelectVO> list = new ArrayList<>();
        // tags must be non-null. An empty list gives an empty result.
        for (FandomCellPO fandom : tags) {
            FandomSelectVO vo = new FandomSelectVO();
            vo.setFandomId(fandom.mId);
            vo.setName(fandom.mName);
            vo.setUrl(fandom.mHeadPicUrl);
            list.add(vo);
        }
        return list;
    }
}
