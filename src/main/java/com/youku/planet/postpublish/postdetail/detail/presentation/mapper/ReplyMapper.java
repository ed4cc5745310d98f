/*
 * Copies a server reply into a PostReplyModel: ids, floor, time, status, author, content, like and
 * reply counts, admin right, fandom type, permissions and embedded comments, each through its own
 * mapper.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.mapper;

import com.youku.planet.api.community.data.PostReplyPO;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.reply.PostReplyModel;
import com.youku.planet.postpublish.publish.post.presentation.mapper.FansDetailMapper;
import com.youku.planet.postpublish.publish.post.presentation.mapper.PermissionMapper;
import com.youku.planet.postpublish.publish.post.presentation.mapper.PostContentMapper;

/**
 * Turns a reply as the server sends it into the reply row model.
 */
public final class ReplyMapper {

    public static PostReplyModel transform(PostReplyPO po) {
        PostReplyModel model = new PostReplyModel();
        // A null reply gives an empty model rather than null.
        if (po == null) {
            return model;
        }
        model.setReplyId(po.mReplyId);
        model.setPostId(po.mPostId);
        model.setFandomId(po.mFandomId);
        model.setFloor(po.mFloor);
        model.setGmtCreate(po.mGmtCreate);
        model.setStatus(po.mStatus);
        model.setUser(FansDetailMapper.toFansDetailModel(po.mUser));
        // Home data and fandom-follow state come from the mapped author and are skipped when the
        // author maps to null.
        if (model.getUser() != null) {
            model.mUserHomeVO = model.getUser().mUserHomeVO;
            model.setFollowFandom(model.getUser().isJoin());
        }
        model.setContent(PostContentMapper.convertContent(po.mContent));
        // Like and reply counts are narrowed to int; the reply card adds its local comments to
        // this reply count.
        model.setPraiseCount((int) po.mLikeCount);
        model.setIsPraised(po.mIsLike);
        model.setReplyCount((int) po.mReplyCount);
        model.setUserVOs(po.mUserVOs);
        model.setAdminRight(po.mAdminRight);
        model.mFandomType = po.mFandomType;
        model.setPermissionVO(PermissionMapper.convertPermission(po.mPermissionVO));
        // toComments always returns a list, empty when the server sends none.
        model.setComments(CommentsMapper.toComments(po.mComments));
        return model;
    }
}
