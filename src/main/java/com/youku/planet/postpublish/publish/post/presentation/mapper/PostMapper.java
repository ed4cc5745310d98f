/*
 * Converts a server PostPO into a PostModel by copying counts, author, fandom, tags, user detail
 * and viewer permissions field by field. It builds a mixed-content list in which the first entry
 * carries the post's first topic. The vote, JHW and manage-group parts are handled by
 * PostVoteMapper, PostJhwMapper and FansDetailMapper. The permission copy follows
 * PermissionMapper, calls the same two binders and also sets adminRight. Tag ids set three things:
 * id 1 marks a notice, id 14 sets mStarArrive, and the first tag becomes the display tag unless
 * its id is 1.
 */
package com.youku.planet.postpublish.publish.post.presentation.mapper;

import com.youku.planet.api.community.data.ExpLevelItemPO;
import com.youku.planet.api.community.data.FandomCellPO;
import com.youku.planet.api.community.data.FandomCountPO;
import com.youku.planet.api.community.data.FandomFansDetailPO;
import com.youku.planet.api.community.data.FandomFansPO;
import com.youku.planet.api.community.data.FandomFansSignPO;
import com.youku.planet.api.community.data.PermissionPO;
import com.youku.planet.api.community.data.PostCountPO;
import com.youku.planet.api.community.data.PostMixedContentPO;
import com.youku.planet.api.community.data.PostPO;
import com.youku.planet.api.community.data.PostTagPO;
import com.youku.planet.api.community.data.PostTopicPO;
import com.youku.planet.api.community.data.PostViewerPO;
import com.youku.planet.common.util.SpmBuilder;
import com.youku.planet.postpublish.model.FansIdentityModel;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.mix.MixedPostVo;
import com.youku.planet.postpublish.publish.permission.binder.PermissionBinder;
import com.youku.planet.postpublish.publish.permission.binder.PermissionFlagsBinder;
import com.youku.planet.postpublish.publish.permission.model.PermissionModel;
import com.youku.planet.postpublish.publish.post.presentation.vo.MixedPostVote;
import com.youku.planet.postpublish.publish.post.presentation.vo.PostContentModel;
import com.youku.planet.postpublish.publish.post.presentation.vo.PostModel;
import com.youku.planet.postpublish.publish.post.presentation.vo.PostTagModel;
import com.youku.planet.postpublish.publish.post.presentation.vo.PostTopicModel;
import com.youku.planet.postpublish.publish.reply.FansDetailModel;
import com.youku.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子Mapper
 */
public final class PostMapper {

    public static PostModel convertPost(PostPO postPO) {
        PostModel postModel = new PostModel();
        // A null PO returns an empty model and none of the helper mappers are called.
        if (postPO == null) {
            return postModel;
        }

        PostCountPO postCountPO = postPO.mCount;
        // The viewer's like state is read only inside this block, so a post without mCount leaves
        // liked at its default even when mViewer is present.
        if (postCountPO != null) {
            PostViewerPO postViewerPO = postPO.mViewer;
            if (postViewerPO != null) {
                postModel.setLiked(postViewerPO.mIsLike);
            }

            postModel.setLikedCount(postCountPO.mLikeCount);
            // View and reply counts are narrowed to int, which keeps only the low 32 bits, so a
            // count above 2147483647 would come out negative.
            postModel.setViewCount((int) postCountPO.mViewCount);
            postModel.setReplyCount((int) postCountPO.mReplyCount);
        }

        if (postPO.mUser != null) {
            // The author's home entry is built from the fans identity, member role, fandom id and
            // user id of mUser, and is then given the fixed spm segment "sender.user".
            postModel.mUserHomeVO = SpmBuilder.build(postPO.mUser.mFansIdentity,
                    postPO.mUser.mMemberRoleVO,
                    postPO.mUser.mFandomId,
                    postPO.mUser.mUserId);
            postModel.mUserHomeVO.mSpmCD = "sender.user";
        }

        FandomCellPO fandomPO = postPO.mFandom;
        if (fandomPO != null) {
            postModel.setFandomId(fandomPO.mId);
            postModel.setFandomName(fandomPO.mName);
            postModel.setFandomIconUrl(fandomPO.mHeadPicUrl);
            postModel.setFandomFansCount(fandomPO.mFansCount);
            postModel.setFollowFandom(fandomPO.mIsFollowFandom);
            // followFandom and followed both receive the same mIsFollowFandom value.
            postModel.setFollowed(fandomPO.mIsFollowFandom);
            postModel.mFandomType = fandomPO.mType;
            FandomCountPO fandomCountPO = fandomPO.mCountVO;
            // The fandom content count falls back to 0 when the fandom has no mCountVO.
            postModel.setFandomContentCount(fandomCountPO != null ? fandomCountPO.mPostsCount : 0);
            postModel.setFandomRemark(fandomPO.mSlogan);
            postModel.setCoverImageUrl(fandomPO.mCoverPicUrl);
        }

        postModel.setPostId(postPO.mPostId);
        postModel.setTitle(postPO.mTitle);
        postModel.setType(postPO.mType);
        postModel.setGmtCreate(postPO.mGmtCreate);
        postModel.setEssence(postPO.mIsEssence);

        PostTagModel termModel = null;
        List<PostTagPO> postTagPOs = postPO.mTags;
        if (postTagPOs != null && !postTagPOs.isEmpty()) {
            PostTagPO termPO = postTagPOs.get(0);
            // Only the first tag can become the display tag, and a first tag with id 1 leaves it
            // null. For example, tags [1, 14] give no display tag, while tags [14, 1] give tag 14
            // and also mark the post as a notice.
            if (termPO.mTagId != 1) {
                termModel = new PostTagModel();
                termModel.setTagId(termPO.mTagId);
                termModel.setTagName(termPO.mTagName);
            }
        }
        postModel.setTag(termModel);

        ArrayList<PostTagPO> tagVOS = (ArrayList<PostTagPO>) postPO.mTags;
        //公告
        if (CollectionUtils.isNotEmpty(tagVOS)) {
            // setNotice is called only when some tag has id 1; otherwise the model keeps its
            // default notice value.
            boolean isNotice = false;
            for (PostTagPO tagVO : tagVOS) {
                if (tagVO.mTagId == 1) {
                    isNotice = true;
                    break;
                }
            }
            if (isNotice) {
                postModel.setNotice(true);
            }
        }
        postModel.setLastReplyTime(postPO.mLastReplyTime);
        postModel.setStick(postPO.mIsStick);

        FandomFansDetailPO fansDetailPO = postPO.mUserDetail;
        FansDetailModel fansDetailModel;

        // A missing user detail still yields an empty FansDetailModel, so setUser never receives
        // null.
        if (fansDetailPO == null) {
            fansDetailModel = new FansDetailModel();
        } else {
            fansDetailModel = new FansDetailModel();
            fansDetailModel.setFandomId(fansDetailPO.mFandomId);
            fansDetailModel.setGender(fansDetailPO.mGender);
            fansDetailModel.setUserIdentity(fansDetailPO.mFansIdentity);
            // Both identity setters receive mFansIdentity.
            fansDetailModel.setFanCommunityUserIdentity(fansDetailPO.mFansIdentity);
            fansDetailModel.setNickName(fansDetailPO.mNickName);
            fansDetailModel.setUserId(fansDetailPO.mUserId);
            fansDetailModel.setJoin(fansDetailPO.mIsFollowFandom);
            fansDetailModel.setHeadPicUrl(fansDetailPO.mHeadPicUrl);
            fansDetailModel.setBlacked(fansDetailPO.mIsBlack);
            fansDetailModel.setBaned(fansDetailPO.mIsShutup);
            fansDetailModel.setOwnerApplicationStatus(fansDetailPO.mOwnerApplyStatus);
            ExpLevelItemPO expLevelItemPO = fansDetailPO.mLevelVO;
            if (expLevelItemPO != null) {
                fansDetailModel.setLevel(expLevelItemPO.mLevel);
                fansDetailModel.setExpBarLowEnd(expLevelItemPO.mExpBarLowEnd);
                fansDetailModel.setExpBarHighEnd(expLevelItemPO.mExpBarHighEnd);
                fansDetailModel.setExperience(expLevelItemPO.mExperience);
                fansDetailModel.setLevelIconUrl(expLevelItemPO.mIconUrl);
                fansDetailModel.setLevelUrl(expLevelItemPO.mLevelExplainUrl);
                // The level explanation URL is stored twice, once through setLevelUrl and once in
                // the public mLevelExplainUrl field.
                fansDetailModel.mLevelExplainUrl = expLevelItemPO.mLevelExplainUrl;
            }
            // The manage group is built from both the group and the role of the user detail.
            fansDetailModel.mManageGroupVO = FansDetailMapper.convertManageGroup(fansDetailPO.mManagerGroup,
                    fansDetailPO.mManagerRole);
            FandomFansSignPO mSignVO = fansDetailPO.mSignVO;
            // The sign model is always attached, and it keeps its default values when mSignVO is
            // absent.
            FansIdentityModel fansIdentityModel = new FansIdentityModel();
            if (mSignVO != null) {
                fansIdentityModel.mIsSignIn = mSignVO.mIsSignIn;
                fansIdentityModel.mSignInDays = mSignVO.mSignInDays;
            }
            fansDetailModel.mFandomFansSignVO = fansIdentityModel;
        }
        postModel.setUser(fansDetailModel);
        postModel.setStatus(postPO.mStatus);
        PostViewerPO viewerVO = postPO.mViewer;
        if (viewerVO != null) {
            // Admin rights and permissions are set only when a viewer exists, and a viewer without
            // mPermissionVO still gets an empty PermissionModel.
            postModel.setAdminRight(viewerVO.mAdminRight);
            PermissionModel permissionModel = new PermissionModel();
            if (viewerVO != null && viewerVO.mPermissionVO != null) {
                PermissionPO permissionPO = viewerVO.mPermissionVO;
                permissionModel.setUnStickPost(permissionPO.mUnStickPost);
                permissionModel.setDeleteSelfReply(permissionPO.mDeleteSelfReply);
                permissionModel.setApproveManager(permissionPO.mApproveManager);
                permissionModel.setApplyManager(permissionPO.mApplyManager);
                permissionModel.setRetireManager(permissionPO.mRetireManager);
                permissionModel.setReportReply(permissionPO.mReportReply);
                permissionModel.setDeleteReply(permissionPO.mDeleteReply);
                permissionModel.setCreateVote(permissionPO.mCreateVote);
                permissionModel.setBanUser(permissionPO.mBanUser);
                permissionModel.setCreatePost(permissionPO.mCreatePost);
                permissionModel.setUnEssencePost(permissionPO.mUnEssencePost);
                permissionModel.setUnEssencePostAlt(permissionPO.mUnEssencePost);
                permissionModel.setUnBanUser(permissionPO.mUnBanUser);
                permissionModel.setRemoveBlack(permissionPO.mRemoveBlack);
                permissionModel.setDeletePost(permissionPO.mDeletePost);
                permissionModel.setAddManager(permissionPO.mAddManager);
                permissionModel.setEssencePost(permissionPO.mEssencePost);
                // Unlike PermissionMapper, this copy also puts the viewer's adminRight into the
                // permission model.
                permissionModel.setAdminRight(viewerVO.mAdminRight);
                permissionModel.setViewPostID(permissionPO.mViewPostID);
                permissionModel.setAddBlack(permissionPO.mAddBlack);
                permissionModel.setReportPost(permissionPO.mReportPost);
                permissionModel.setDeleteSelfPost(permissionPO.mDeleteSelfPost);
                permissionModel.setStickPost(permissionPO.mStickPost);
                // Any mEditPost above zero grants editing, so 2 gives true and 0 gives false.
                permissionModel.setEditPost(permissionPO.mEditPost > 0 ? true : false);

                // The binders run only when a permission PO is present, and only after all fields
                // are copied.
                PermissionBinder.bind(permissionPO);
                PermissionFlagsBinder.bind(permissionPO);
            }
            postModel.setPermissionVO(permissionModel);
        }

        postModel.setSharedUrl(postPO.mSharedUrl);
        // The topic list is converted again below, and that second list is used only to find the
        // first topic.
        postModel.setPostTopicModels(convertTopics(postPO.mTopics));

        // 将混合内容转换为列表项，首项带上第一个话题
        List<PostMixedContentPO> postMixeds = postPO.mMixedContents;
        List userVOs = postPO.mUserVOs;
        FandomFansPO fandomFansPO = postPO.mUser;
        PostTopicModel topicModel;
        String title = postPO.mTitle;
        long gmtCreate = postPO.mGmtCreate;
        long postId = postPO.mPostId;
        List<PostTopicModel> postTopicModels = convertTopics(postPO.mTopics);
        // convertTopics returns null for no topics, so a blank PostTopicModel stands in. It also
        // keeps null entries, so get(0) may be null, and the index == 0 check guards against that.
        if (postTopicModels != null && postTopicModels.size() > 0) {
            topicModel = postTopicModels.get(0);
        } else {
            topicModel = new PostTopicModel();
        }
        long replyCount = 0L;
        if (postPO.mCount != null) {
            replyCount = postPO.mCount.mReplyCount;
        }
        long likedCount = 0L;
        if (postPO.mCount != null) {
            likedCount = postPO.mCount.mLikeCount;
        }
        List<MixedPostVo> mixedPostVos = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(postMixeds)) {
            for (int index = 0; index < postMixeds.size(); index++) {
                PostMixedContentPO postMixedContentPO = postMixeds.get(index);
                MixedPostVo item = new MixedPostVo();
                item.setContent(postMixedContentPO.mContent);
                item.setContentType(postMixedContentPO.mType);
                item.setWidth(postMixedContentPO.mWidth);
                // Mixed-content height comes from mLength, matching the picture mappers.
                item.setHeight(postMixedContentPO.mLength);
                item.setDuration(postMixedContentPO.mAudioLength);
                item.setCoverUrl(postMixedContentPO.mVideoPicUrl);
                item.setPostId(postId);
                // The fandom id comes from the author in mUser and is left unset when there is no
                // author.
                if (fandomFansPO != null) {
                    item.setFandomId(fandomFansPO.mFandomId);
                }
                item.setVideoDuration(postMixedContentPO.mVideoLength);

                // The first topic attaches only to the first block. If the first block is text
                // (type 1), the topic goes onto that block. Otherwise an empty text entry holding
                // the topic is inserted ahead of it. For example, blocks [image, text] with topic
                // T give [T-entry, image, text], and blocks [text, image] give [text with T,
                // image].
                if (index == 0 && topicModel != null) {
                    // 第一个
                    String topicName = topicModel.getName();
                    long topicId = topicModel.getTopicId();
                    if (postMixedContentPO.mType == 1) {
                        // 是文字内容
                        item.topicName = topicName;
                        item.topicId = topicId;
                    } else {
                        // 如果不是文字内容，就new 一个对象
                        MixedPostVo topics = new MixedPostVo();
                        topics.topicName = topicName;
                        topics.topicId = topicId;
                        topics.setContentType(1);
                        topics.setContent("");
                        mixedPostVos.add(topics);
                    }
                }
                mixedPostVos.add(item);
            }
        }

        postModel.setPostMixedContentVOs(mixedPostVos);
        postModel.setUserVOs(postPO.mUserVOs);

        // This content model is built fresh and carries only the vote; with no vote, convertVote
        // returns null and the model stays empty.
        PostContentModel postContentModel = new PostContentModel();
        MixedPostVote mixedPostVote = PostVoteMapper.convertVote(postPO.mVote);
        if (mixedPostVote != null) {
            postContentModel.setPostVoteModel(mixedPostVote);
        }
        postModel.setContent(postContentModel);
        // convertJhw always returns a model, so mPostJHWVO is never null after conversion.
        postModel.mPostJHWVO = (PostJhwMapper.convertJhw(postPO.mJhw, postPO.mTags));

        markStarTag((ArrayList<PostTagPO>) postPO.mTags, postModel);

        return postModel;
    }

    private static List<PostTopicModel> convertTopics(List<PostTopicPO> topicPOs) {
        // The result is null rather than an empty list when there are no topics, so callers must
        // check for null.
        if (CollectionUtils.isEmpty(topicPOs)) {
            return null;
        }
        List<PostTopicModel> topicModels = new ArrayList<>();
        for (PostTopicPO topicPO : topicPOs) {
            PostTopicModel topicModel = null;
            if (topicPO != null) {
                topicModel = new PostTopicModel();
                topicModel.setTopicId(topicPO.mTopicId);
                topicModel.setName(topicPO.mName);
            }
            // A null topic is added as a null entry, which keeps indices aligned with the source
            // list.
            topicModels.add(topicModel);
        }
        return topicModels;
    }

    /*明星话题*/
    private static void markStarTag(ArrayList<PostTagPO> tagPOs, PostModel postModel) {
        // Sets mStarArrive at the first tag with id 14 and returns. The flag is never set to false
        // here, so it keeps its default when no such tag exists.
        if (!CollectionUtils.isEmpty(tagPOs)) {
            for (PostTagPO tagPO : tagPOs) {
                if (tagPO.mTagId == 14) {
                    postModel.mStarArrive = true;
                    return;
                }
            }
        }
    }

}
