/*
 * Converts between the server's post model and the local re-edit object, in both directions.
 * toMixedPostReeditDO reads a loaded PostModel and creates one EditDataVO for each known content
 * block. For each picture, audio or video block it also creates a media DO that uses the block's
 * content string as both url and path. toPostModifyRO goes the other way. For each PostEditDataDO,
 * it finds the media DO whose path equals the item's content, copies that DO's url, size and
 * duration into a PostMixedContentRO, and then adds the vote if there is one. Durations on the DOs
 * are multiplied by 1000 on the way in and divided by 1000 on the way out.
 */
package com.youku.planet.postpublish.publish.post.domain.convert;

import com.youku.planet.api.community.data.PostMixedContentRO;
import com.youku.planet.api.community.data.PostModifyRO;
import com.youku.planet.api.community.data.PostModifyROVoteModifyVO;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.mix.MixedPostVo;
import com.youku.planet.postpublish.publish.post.domain.o.PostAudioDO;
import com.youku.planet.postpublish.publish.post.domain.o.PostEditDataDO;
import com.youku.planet.postpublish.publish.post.domain.o.PostPicDO;
import com.youku.planet.postpublish.publish.post.domain.o.PostVideoDO;
import com.youku.planet.postpublish.publish.post.domain.publish.entity.MixedPostReeditDO;
import com.youku.planet.postpublish.publish.post.presentation.vo.EditDataVO;
import com.youku.planet.postpublish.publish.post.presentation.vo.MixedPostVote;
import com.youku.planet.postpublish.publish.post.presentation.vo.PostModel;
import com.youku.planet.postpublish.publish.post.presentation.vo.PostTopicModel;
import com.youku.utils.CollectionUtils;
import com.youku.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class MixedPostReeditConverter {
    /**
     * Builds the modify request; title and post id are copied as they are, and mMixContents is
     * always set, to an empty list when there are no edit items.
     */
    public static PostModifyRO toPostModifyRO(MixedPostReeditDO mixedPostReeditDO) {
        PostModifyRO postModifyRO = new PostModifyRO();
        postModifyRO.mTitle = mixedPostReeditDO.getTitle();
        postModifyRO.mPostId = mixedPostReeditDO.getPostId();
        List<PostMixedContentRO> postMixedContentROs = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(mixedPostReeditDO.getEditDataDOs())) {
            PostMixedContentRO postMixedContentRO = null;
            for (PostEditDataDO uploadDO : mixedPostReeditDO.getEditDataDOs()) {
                // A new entry for each item, and every item is added below, so an item whose media
                // DO is not found still gives an entry with only mType set.
                postMixedContentRO = new PostMixedContentRO();
                postMixedContentRO.mType = uploadDO.getType();
                // 类型：1 文本，2 图片，5 gif，3 音频，6 视频
                switch (uploadDO.getType()) {
                    case 1:
                        postMixedContentRO.mContent = uploadDO.getContent();
                        break;
                    case 2:
                    case 5:
                        List<PostPicDO> postPicDOs = mixedPostReeditDO.getPostPicDOs();
                        if (CollectionUtils.isNotEmpty(postPicDOs)) {
                            // The item's content is compared with each picture DO's path and the
                            // first equal one wins; no match leaves mContent null, which makes the
                            // type fall back to 2 below.
                            PostPicDO postPicDO = findPicDO(uploadDO.getContent(), postPicDOs);
                            if (postPicDO != null) {
                                postMixedContentRO.mContent = postPicDO.getUrl();
                                postMixedContentRO.mLength = postPicDO.getHeight();
                                postMixedContentRO.mWidth = postPicDO.getWidth();
                            }
                        }

                        // The type is worked out again from the resolved URL, not taken from the
                        // item: a URL ending in ".gif" gives 5, while ".GIF" (the check is
                        // case-sensitive), any other ending, or a null URL gives 2.
                        if (postMixedContentRO.mContent != null && postMixedContentRO.mContent.endsWith(".gif")) {
                            // gif 图片
                            postMixedContentRO.mType = 5;
                        } else {
                            postMixedContentRO.mType = 2;
                        }
                        break;
                    case 3:
                        List<PostAudioDO> postAudioDOs = mixedPostReeditDO.getPostAudioDOs();
                        if (CollectionUtils.isNotEmpty(postAudioDOs)) {
                            PostAudioDO postAudioDO = findAudioDO(uploadDO.getContent(), postAudioDOs);
                            if (postAudioDO != null) {
                                postMixedContentRO.mContent = postAudioDO.getUrl();
                                // Milliseconds to whole seconds by long division before the cast,
                                // so 4999 ms becomes 4.
                                postMixedContentRO.mAudioLength = (int) (postAudioDO.getDuration() / 1000);
                            }
                        }
                        break;
                    case 6:
                        List<PostVideoDO> postVideoDOs = mixedPostReeditDO.getPostVideoDOs();
                        if (CollectionUtils.isNotEmpty(postVideoDOs)) {
                            PostVideoDO postVideoDO = findVideoDO(uploadDO.getContent(), postVideoDOs);
                            if (postVideoDO != null) {
                                // The duration is truncated to seconds: 90500 ms becomes 90.
                                postMixedContentRO.mContent = postVideoDO.getUrl();
                                postMixedContentRO.mVideoLength = (int) (postVideoDO.getDuration() / 1000);
                                // The cover URL is passed through unchanged; height goes to
                                // mLength and width to mWidth, as for pictures.
                                postMixedContentRO.mVideoPicUrl = postVideoDO.getVideoCover();
                                postMixedContentRO.mLength = postVideoDO.getHeight();
                                postMixedContentRO.mWidth = postVideoDO.getWidth();
                            }
                        }
                        break;
                    // Unknown types keep only mType and are still added to the list.
                    default:
                        break;
                }
                postMixedContentROs.add(postMixedContentRO);
            }
        }

        postModifyRO.mMixContents = postMixedContentROs;

        // The vote is optional; when there is none, mVoteVO stays null.
        MixedPostVote mixedPostVote = mixedPostReeditDO.getMixedPostVoteDO();

        PostModifyROVoteModifyVO postModifyROVoteModifyVO = null;
        if (mixedPostVote != null) {
            postModifyROVoteModifyVO = new PostModifyROVoteModifyVO();
            postModifyROVoteModifyVO.mVoteId = mixedPostVote.getVoteId();
            postModifyROVoteModifyVO.mTitle = mixedPostVote.getTitle();
            // A null or blank description is sent as an empty string, so a vote that is sent never
            // carries a null description.
            if (StringUtils.isNotBlank(mixedPostVote.getDescription())) {
                postModifyROVoteModifyVO.mDescription = mixedPostVote.getDescription();
            } else {
                postModifyROVoteModifyVO.mDescription = "";
            }
        }

        postModifyRO.mVoteVO = postModifyROVoteModifyVO;
        return postModifyRO;
    }

    /**
     * Linear search that returns the first audio DO whose path equals the given path, or null; the
     * path must be non-null because equals is called on it.
     */
    private static PostAudioDO findAudioDO(String path, List<PostAudioDO> postAudioDOs) {
        for (PostAudioDO postAudioDO : postAudioDOs) {
            if (path.equals(postAudioDO.getPath())) {
                return postAudioDO;
            }
        }
        return null;
    }

    /**
     * Same first-match search by path as findAudioDO, over picture DOs.
     */
    private static PostPicDO findPicDO(String path, List<PostPicDO> postPicDOs) {
        for (PostPicDO postPicDO : postPicDOs) {
            if (path.equals(postPicDO.getPath())) {
                return postPicDO;
            }
        }
        return null;
    }

    /**
     * Same first-match search by path as findAudioDO, over video DOs.
     */
    private static PostVideoDO findVideoDO(String path, List<PostVideoDO> postVideoDOs) {
        for (PostVideoDO postVideoDO : postVideoDOs) {
            if (path.equals(postVideoDO.getPath())) {
                return postVideoDO;
            }
        }
        return null;
    }

    /**
     * A null model gives an empty re-edit object rather than null, so callers always get an object
     * to read.
     */
    public static MixedPostReeditDO toMixedPostReeditDO(PostModel postModel) {
        MixedPostReeditDO reeditDO = new MixedPostReeditDO();
        if (postModel == null) {
            return reeditDO;
        }

        reeditDO.setPostId(postModel.getPostId());
        reeditDO.setFandomId(postModel.getFandomId());
        reeditDO.setFandomName(postModel.getFandomName());
        reeditDO.setTitle(postModel.getTitle());
        // Only the first topic's title is kept; with no topics the topic title is an empty string
        // rather than null.
        reeditDO.setTopicTitle(
                CollectionUtils.isNotEmpty(postModel.getPostTopicModels()) ? postModel.getPostTopicModels().get(0).getTitle() : "");

        List<MixedPostVo> mixedPostVos = postModel.getPostMixedContentVOs();
        List<EditDataVO> editDataVOs = new ArrayList<>();
        // A null or empty content list leaves editDataVOs empty, and that empty list is still set
        // below.
        if (mixedPostVos != null && mixedPostVos.size() > 0) {
            EditDataVO editDataVO = null;
            for (MixedPostVo mixedPostVo : mixedPostVos) {
                editDataVO = new EditDataVO();
                editDataVO.setType(mixedPostVo.getContentType());
                switch (mixedPostVo.getContentType()) {
                    case 1:
                        editDataVO.setInputStr(mixedPostVo.getContent());
                        editDataVOs.add(editDataVO);
                        break;
                    case 2:
                    case 5:
                        editDataVO.setImagePath(mixedPostVo.getContent());
                        editDataVOs.add(editDataVO);

                        PostPicDO postPicDO = new PostPicDO();
                        postPicDO.setUrl(mixedPostVo.getContent());
                        // Storing the same string as url and path lets a later path lookup by that
                        // string find this DO and send its url unchanged.
                        postPicDO.setPath(mixedPostVo.getContent());
                        postPicDO.setHeight(mixedPostVo.getHeight());
                        postPicDO.setWidth(mixedPostVo.getWidth());
                        // Appends to the list returned by getPostPicDOs, which therefore must not
                        // be null.
                        reeditDO.getPostPicDOs().add(postPicDO);
                        break;
                    case 3:
                        editDataVO.setAudioPath(mixedPostVo.getContent());
                        editDataVOs.add(editDataVO);

                        PostAudioDO postAudioDO = new PostAudioDO();
                        postAudioDO.setUrl(mixedPostVo.getContent());
                        postAudioDO.setPath(mixedPostVo.getContent());
                        // Seconds to milliseconds using a long multiply, so 30 becomes 30000 and
                        // large values do not wrap around as they could in int arithmetic.
                        postAudioDO.setDuration(mixedPostVo.getDuration() * 1000L);
                        reeditDO.getPostAudioDOs().add(postAudioDO);
                        break;
                    case 6:
                        editDataVO.setVideoPath(mixedPostVo.getContent());
                        editDataVOs.add(editDataVO);

                        PostVideoDO postVideoDO = new PostVideoDO();
                        postVideoDO.setUrl(mixedPostVo.getContent());
                        postVideoDO.setPath(mixedPostVo.getContent());
                        postVideoDO.setVideoCover(mixedPostVo.getCoverUrl());
                        // Seconds to milliseconds, for example 90 becomes 90000, the reverse of
                        // the division by 1000 in toPostModifyRO.
                        postVideoDO.setDuration(mixedPostVo.getVideoDuration() * 1000);
                        postVideoDO.setHeight(mixedPostVo.getHeight());
                        postVideoDO.setWidth(mixedPostVo.getWidth());
                        reeditDO.getPostVideoDOs().add(postVideoDO);
                        break;
                    // Unknown content types add no edit item, unlike toPostModifyRO, which keeps
                    // one entry for every item.
                    default:
                        break;
                }
            }
        }
        reeditDO.setEditDataVOs(editDataVOs);

        // The vote model is copied only when both the content and its vote exist; otherwise the
        // re-edit object keeps its default vote value.
        if (postModel.getContent() != null && postModel.getContent().getPostVoteModel() != null) {
            reeditDO.setMixedPostVoteDO(postModel.getContent().getPostVoteModel());
        }

        return reeditDO;
    }

}
