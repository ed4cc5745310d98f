/*
 * Turns domain inputs into the request objects the community server takes: a reply, a vote post
 * and a mixed post. Each static method copies fields one to one and fixes the post type, 2 for a
 * vote and 1 for a mixed post. For replies it also adds the device agent from EnvironmentUtils.
 */
package com.youku.planet.postpublish.publish.post.data.mapper;

import com.youku.planet.api.community.data.PostCreateRO;
import com.youku.planet.postpublish.publish.post.domain.convert.MixedPostReeditConverter;
import com.youku.planet.postpublish.publish.post.domain.publish.entity.MixedPostDO;
import com.youku.planet.postpublish.publish.post.domain.publish.entity.MixedPostReeditDO;
import com.youku.planet.postpublish.publish.post.domain.publish.entity.PostPublishRequest;

import java.util.ArrayList;
import com.youku.planet.api.community.data.PostContentRO;
import com.youku.planet.api.community.data.PostReplyRO;
import com.youku.planet.postpublish.publish.post.domain.model.ReplyInput;
import com.youku.utils.EnvironmentUtils;

/**
 * Builds the server requests of the post repository.
 */
public final class PostRequestMapper {

    /**
     * The reply's text, pictures and videos are wrapped in a PostContentRO. The lists are
     * assigned, not copied, so later changes to the ReplyInput's lists also show up in this
     * request.
     */
    public static PostReplyRO toReplyRO(ReplyInput input) {
        PostReplyRO ro = new PostReplyRO();
        ro.mPostId = input.postId;
        ro.mFandomId = input.fandomId;
        PostContentRO content = new PostContentRO();
        content.mContent = input.content;
        content.mPics = input.pics;
        content.mVideos = input.videos;
        ro.mContent = content;
        ro.mDeviceAgent = EnvironmentUtils.deviceInfo.getDeviceAgent();
        return ro;
    }

    /**
     * Each entry of the image list becomes an option's image URL, so the list must already hold
     * uploaded URLs. PublishPostUseCase.createPost swaps the local paths for URLs before it calls
     * the repository.
     */
    public static PostCreateRO toCreateVotePostRO(PostPublishRequest request) {
        PostCreateRO ro = new PostCreateRO();
        ro.mFandomId = request.getFandomId();
        ro.mTopicId = request.getTopicId();
        ro.mTitle = request.getTitle();
        ro.mSessionId = request.getSessionId();
        ro.mType = 2;
        PostCreateRO.VoteRO vote = new PostCreateRO.VoteRO();
        vote.mType = request.getVoteType();
        vote.mDescription = request.getDescription();
        vote.mDuration = request.getDuration();
        vote.mOptionalNumber = request.getOptionalNumber();
        vote.mOptions = new ArrayList<>();
        // Options are paired by index, and the longer of the two lists sets how many there are.
        // For example, 3 texts and 2 image URLs give 3 options, and the third has a null image
        // URL. 0 texts and 2 images give 2 options with empty text.
        int count = Math.max(request.getTextList().size(), request.getImagePathList().size());
        for (int i = 0; i < count; i++) {
            PostCreateRO.OptionRO option = new PostCreateRO.OptionRO();
            option.mOption = i < request.getTextList().size() ? request.getTextList().get(i) : "";
            option.mImageUrl = i < request.getImagePathList().size() ? request.getImagePathList().get(i) : null;
            vote.mOptions.add(option);
        }
        ro.mVote = vote;
        return ro;
    }

    /**
     * The post's media must be uploaded already: each unit is sent with its media's URL.
     */
    public static PostCreateRO toCreatePostRO(MixedPostDO post) {
        // A MixedPostReeditDO is filled here only so the converter can build mixed contents from
        // the units and media. Its other reedit fields stay at their defaults.
        MixedPostReeditDO units = new MixedPostReeditDO();
        units.setPostPicDOs(post.getPicDOs());
        units.setPostVideoDOs(post.getVideoDOs());
        units.setPostAudioDOs(post.getAudioDOs());
        units.setEditDataDOs(post.getEditDataDOs());
        PostCreateRO ro = new PostCreateRO();
        ro.mFandomId = post.getFandomId();
        ro.mTopicId = post.getTopicId();
        ro.mTitle = post.getTitle();
        // The post's publish session is sent as the request's session id.
        ro.mSessionId = post.getPublishSession();
        ro.mType = 1;
        // Only mMixContents is taken from the converter's result; the rest of that modify request
        // is dropped.
        ro.mMixContents = MixedPostReeditConverter.toPostModifyRO(units).mMixContents;
        ro.mAtUserIds = post.getAtUserIdList();
        return ro;
    }
}
