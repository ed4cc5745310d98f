/*
 * Builds a PostJhwModel from a PostJHWPO by copying its pay id and setting hasSpecialTag when any
 * of the post's tags has id 79. When the PostJHWPO is null, the model keeps its defaults and the
 * tags are not looked at.
 */
package com.youku.planet.postpublish.publish.post.presentation.mapper;

import com.youku.planet.api.community.data.PostJHWPO;
import com.youku.planet.api.community.data.PostTagPO;
import com.youku.planet.postpublish.publish.post.presentation.vo.PostJhwModel;
import com.youku.utils.CollectionUtils;

import java.util.List;

public final class PostJhwMapper {

    public static PostJhwModel convertJhw(PostJHWPO postJHWPO, List<PostTagPO> postTagPOS) {
        PostJhwModel postJhwModel = new PostJhwModel();
        if (postJHWPO != null) {
            postJhwModel.payId = postJHWPO.mPayId;
            boolean hasSpecialTag = false;
            if (!CollectionUtils.isEmpty(postTagPOS)) {
                for (PostTagPO tag : postTagPOS) {
                    // The scan stops at the first tag with id 79, and an empty tag list leaves the
                    // flag false.
                    if (tag.mTagId == 79) {
                        hasSpecialTag = true;
                        break;
                    }
                }
            }
            postJhwModel.hasSpecialTag = hasSpecialTag;
        }

        return postJhwModel;
    }
}
