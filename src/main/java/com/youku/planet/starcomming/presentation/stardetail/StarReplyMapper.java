/*
 * Maps activity feeds and reply pages into reply-view models for the star detail screen.
 * buildStarActivityList and buildPostActivityList apply the same four-way mapping on the activity
 * type. They differ only in the mFrom tag and the fandom type they stamp, and any other type is
 * skipped and not added to the result. Each case sets mStarOperateType before calling
 * fillReplyHead, because the head text is chosen from that field. buildReplyList maps a plain
 * reply page and drops replies whose ids are listed in starActivityPostIds.
 */
package com.youku.planet.starcomming.presentation.stardetail;

import com.youku.planet.api.community.data.PostActivityPO;
import com.youku.planet.api.community.data.PostRepliesPO;
import com.youku.planet.api.community.data.PostReplyPO;
import com.youku.planet.api.community.data.StarActivityPO;
import com.youku.planet.community.R;
import com.youku.planet.postpublish.postdetail.detail.presentation.mapper.ReplyListMapper;
import com.youku.planet.postpublish.postdetail.detail.presentation.model.ReplyListModel;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.reply.PostReplyModel;
import com.youku.planet.postpublish.publish.post.presentation.mapper.FansDetailMapper;
import com.youku.planet.starcomming.presentation.vo.StarReplyHead;
import com.youku.planet.starcomming.presentation.vo.StarReplyVO;
import com.youku.planet.common.util.SpmBuilder;
import com.youku.utils.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

public final class StarReplyMapper {
    /**
     * The list is iterated directly, so it must be non-null. Each activity gets mFrom star_coming
     * and fandom type 0, and the user-home link is built only when the acting user is present.
     */
    public static List<StarReplyVO> buildStarActivityList(List<StarActivityPO> activityPOList) {

        List<StarReplyVO> starReplyVOList = new ArrayList<>();
        for (StarActivityPO starActivityPO :
                activityPOList) {
            StarReplyVO starReplyVO = new StarReplyVO();
            starReplyVO.mFrom = "star_coming";
            starReplyVO.mFandomType = 0;
            if (starActivityPO.mUser != null) {
                starReplyVO.mUserHomeVO = SpmBuilder.buildUserHome(
                        starActivityPO.mUser.mFansIdentity, starActivityPO.mUser.mMemberRoleVO,
                        starActivityPO.mUser.mFandomId, starActivityPO.mUser.mUserId);
            }

            // Types 1 and 2 read mReply, while types 3 and 4 read mComment and its referenced
            // user, so the matching part must be present for the type. Type 1 heads name the reply
            // author; type 2 has an empty head and an empty reference name.
            switch (starActivityPO.mType) {
                case 1:
                    starReplyVO.mStarOperateType = 1;
                    fillReplyHead(starReplyVO,
                            starActivityPO.mReply.mUser.mNickName,
                            starActivityPO.mReply.mReplyId);
                    starReplyVO.mFansDetailModel = FansDetailMapper.toFansDetailModel(starActivityPO.mUser);
                    starReplyVO.mGmtCrate = starActivityPO.mGmtAction;
                    starReplyVO.mFandomId = starActivityPO.mReply.mFandomId;
                    starReplyVO.mRefNickName = starActivityPO.mReply.mUser.mNickName;
                    starReplyVO.mPostReplyModel = ReplyListMapper.buildReplyModel(starActivityPO.mReply);
                    break;
                case 2:
                    starReplyVO.mStarOperateType = 2;
                    fillReplyHead(starReplyVO,
                            "",
                            starActivityPO.mReply.mReplyId);
                    starReplyVO.mFansDetailModel = FansDetailMapper.toFansDetailModel(starActivityPO.mUser);
                    starReplyVO.mGmtCrate = starActivityPO.mGmtAction;
                    starReplyVO.mFandomId = starActivityPO.mReply.mFandomId;
                    starReplyVO.mRefNickName = "";
                    starReplyVO.mPostReplyModel = ReplyListMapper.buildReplyModel(starActivityPO.mReply);
                    break;
                case 3:
                    starReplyVO.mStarOperateType = 3;
                    fillReplyHead(starReplyVO,
                            starActivityPO.mComment.mRefUser.mNickName,
                            starActivityPO.mComment.mReplyId);
                    starReplyVO.mFansDetailModel = FansDetailMapper.toFansDetailModel(starActivityPO.mUser);
                    starReplyVO.mGmtCrate = starActivityPO.mGmtAction;
                    // For comment types the fandom id comes from the fans-detail model built from
                    // the acting user rather than from the reply.
                    starReplyVO.mFandomId = starReplyVO.mFansDetailModel.getFandomId();
                    starReplyVO.mRefNickName = starActivityPO.mComment.mRefUser.mNickName;
                    starReplyVO.mContent = starActivityPO.mComment.mContent.mContent;
                    // Type 3 still builds the reply model from mReply. Type 4 below sets none and
                    // instead carries the referenced comment's text in mRefContent.
                    starReplyVO.mPostReplyModel = ReplyListMapper.buildReplyModel(starActivityPO.mReply);
                    break;
                case 4:
                    starReplyVO.mStarOperateType = 4;
                    fillReplyHead(starReplyVO,
                            starActivityPO.mComment.mRefUser.mNickName,
                            starActivityPO.mComment.mReplyId);
                    starReplyVO.mFansDetailModel = FansDetailMapper.toFansDetailModel(starActivityPO.mUser);
                    starReplyVO.mGmtCrate = starActivityPO.mGmtAction;
                    starReplyVO.mFandomId = starReplyVO.mFansDetailModel.getFandomId();
                    starReplyVO.mRefNickName = starActivityPO.mComment.mRefUser.mNickName;
                    starReplyVO.mContent = starActivityPO.mComment.mContent.mContent;
                    starReplyVO.mRefContent = starActivityPO.mRefComment.mContent.mContent;
                    break;
                default:
                    // Unknown types skip the add at the end of the loop, so the output can be
                    // shorter than the input.
                    continue;
            }
            starReplyVOList.add(starReplyVO);
        }

        return starReplyVOList;
    }

    /**
     * Same mapping as buildStarActivityList, but each item is tagged post_detail and carries the
     * caller's fandomType. The input list must be non-null.
     */
    public static List<StarReplyVO> buildPostActivityList(List<PostActivityPO> postActivityPOS, int fandomType) {
        List<StarReplyVO> starReplyVOList = new ArrayList<>();
        for (PostActivityPO postActivityPO :
                postActivityPOS) {
            StarReplyVO starReplyVO = new StarReplyVO();
            starReplyVO.mFrom = "post_detail";
            starReplyVO.mFandomType = fandomType;
            if (postActivityPO.mUser != null) {
                starReplyVO.mUserHomeVO = SpmBuilder.buildUserHome(
                        postActivityPO.mUser.mFansIdentity, postActivityPO.mUser.mMemberRoleVO,
                        postActivityPO.mUser.mFandomId, postActivityPO.mUser.mUserId);
            }

            // Keep this switch in step with the one in buildStarActivityList: case for case the
            // fields set are identical, and only the source object type differs.
            switch (postActivityPO.mType) {
                case 1:
                    starReplyVO.mStarOperateType = 1;
                    fillReplyHead(starReplyVO,
                            postActivityPO.mReply.mUser.mNickName,
                            postActivityPO.mReply.mReplyId);
                    starReplyVO.mFansDetailModel = FansDetailMapper.toFansDetailModel(postActivityPO.mUser);
                    starReplyVO.mGmtCrate = postActivityPO.mGmtAction;
                    starReplyVO.mFandomId = postActivityPO.mReply.mFandomId;
                    starReplyVO.mRefNickName = postActivityPO.mReply.mUser.mNickName;
                    starReplyVO.mPostReplyModel = ReplyListMapper.buildReplyModel(postActivityPO.mReply);
                    break;
                case 2:
                    starReplyVO.mStarOperateType = 2;
                    fillReplyHead(starReplyVO,
                            "",
                            postActivityPO.mReply.mReplyId);
                    starReplyVO.mFansDetailModel = FansDetailMapper.toFansDetailModel(postActivityPO.mUser);
                    starReplyVO.mGmtCrate = postActivityPO.mGmtAction;
                    starReplyVO.mFandomId = postActivityPO.mReply.mFandomId;
                    starReplyVO.mRefNickName = "";
                    starReplyVO.mPostReplyModel = ReplyListMapper.buildReplyModel(postActivityPO.mReply);
                    break;
                case 3:
                    starReplyVO.mStarOperateType = 3;
                    fillReplyHead(starReplyVO,
                            postActivityPO.mComment.mRefUser.mNickName,
                            postActivityPO.mComment.mReplyId);
                    starReplyVO.mFansDetailModel = FansDetailMapper.toFansDetailModel(postActivityPO.mUser);
                    starReplyVO.mGmtCrate = postActivityPO.mGmtAction;
                    // As in the star list, comment types take the fandom id from the acting user's
                    // fans-detail model.
                    starReplyVO.mFandomId = starReplyVO.mFansDetailModel.getFandomId();
                    starReplyVO.mRefNickName = postActivityPO.mComment.mRefUser.mNickName;
                    starReplyVO.mContent = postActivityPO.mComment.mContent.mContent;
                    starReplyVO.mPostReplyModel = ReplyListMapper.buildReplyModel(postActivityPO.mReply);
                    break;
                case 4:
                    starReplyVO.mStarOperateType = 4;
                    fillReplyHead(starReplyVO,
                            postActivityPO.mComment.mRefUser.mNickName,
                            postActivityPO.mComment.mReplyId);
                    starReplyVO.mFansDetailModel = FansDetailMapper.toFansDetailModel(postActivityPO.mUser);
                    starReplyVO.mGmtCrate = postActivityPO.mGmtAction;
                    starReplyVO.mFandomId = starReplyVO.mFansDetailModel.getFandomId();
                    starReplyVO.mRefNickName = postActivityPO.mComment.mRefUser.mNickName;
                    starReplyVO.mContent = postActivityPO.mComment.mContent.mContent;
                    starReplyVO.mRefContent = postActivityPO.mRefComment.mContent.mContent;
                    break;
                default:
                    // Unknown activity types are dropped from the result.
                    continue;
            }
            starReplyVOList.add(starReplyVO);
        }


        return starReplyVOList;
    }

    /**
     * Returns null for a null page. A null mReplies gives an empty reply list, but
     * starActivityPostIds is read once per reply, so it must be non-null whenever replies exist.
     */
    public static ReplyListModel buildReplyList(PostRepliesPO repliesPO, ArrayList<Long> starActivityPostIds) {
        if (repliesPO == null) return null;
        ReplyListModel replyListModel = new ReplyListModel();

        //mReplies--- List<PostReplyPO>
        List<PostReplyPO> replyPOs = repliesPO.mReplies;

        List<PostReplyModel> replyModels = new ArrayList<>();
        if (replyPOs != null) {
            for (PostReplyPO replyPO :
                    replyPOs) {
                // contains compares the boxed reply id with the listed ids by equality and scans
                // the whole list for each reply; matching replies are left out of the result.
                if (!starActivityPostIds.contains(replyPO.mReplyId)) {
                    PostReplyModel postReplyModel = ReplyListMapper.buildReplyModel(replyPO);
                    // Kept replies are tagged star_detail_reply.
                    postReplyModel.mFrom = "star_detail_reply";
                    replyModels.add(postReplyModel);
                }
            }
        }
        replyListModel.setReplies(replyModels);

        // The total comes from the server count, not from the filtered list, so it still includes
        // the dropped replies.
        replyListModel.setTotalCount(repliesPO.mCount);
        return replyListModel;
    }


    /**
     * mStarOperateType must be set before this call because it picks the text. Type 1 uses the
     * praise string, type 2 leaves the text empty, and any other type uses the comment-reply
     * string.
     */
    private static void fillReplyHead(StarReplyVO starReplyVO, String nickName, long replyId) {
        StarReplyHead head = new StarReplyHead();
        if (starReplyVO.mStarOperateType == 1) {
            // nickName is passed as the format argument of the praise or comment-reply string
            // resolved through the app context.
            head.text = AppContextHolder.get().getString(R.string.fandom_star_praise_operate, nickName);
        } else if (starReplyVO.mStarOperateType == 2) {
            head.text = "";
        } else {
            head.text = AppContextHolder.get().getString(R.string.fandom_star_comment_reply, nickName);
        }
        // The reply id is stored for every type, including type 2, whose text is empty.
        head.replyId = replyId;
        starReplyVO.mStarReplyHeadVO = head;
    }
}
