package com.youku.planet.postpublish.postdetail.detail.presentation.mapper;

import com.youku.planet.api.community.data.PostCommentPO;
import com.youku.planet.api.community.data.PostCommentsPO;
import com.youku.planet.common.vo.Extra;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.reply.PostCommentModel;
import com.youku.planet.postpublish.postdetail.detail.presentation.model.CommentListResult;
import com.youku.planet.postpublish.publish.post.presentation.mapper.FansDetailMapper;
import com.youku.planet.postpublish.publish.post.presentation.mapper.PostContentMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a page of comments into comment models.
 */
public final class CommentsMapper {

    /**
     * Null for a null page.
     */
    public static CommentListResult transform(PostCommentsPO po) {
        if (po == null) {
            return null;
        }
        List<PostCommentModel> comments = new ArrayList<>();
        if (po.mComments != null) {
            for (PostCommentPO comment : po.mComments) {
                comments.add(toComment(comment));
            }
        }
        Extra extra = new Extra();
        extra.hasMore = po.mHasMore;
        extra.total = (int) po.mCount;
        return new CommentListResult(comments, extra);
    }

    public static PostCommentModel toComment(PostCommentPO po) {
        PostCommentModel model = new PostCommentModel();
        model.setCommentId(po.mCommentId);
        model.setReplyId(po.mReplyId);
        model.setPostId(po.mPostId);
        model.setGmtCreate(po.mGmtCreate);
        model.setStatus(po.mStatus);
        model.setUser(FansDetailMapper.toFansDetailModel(po.mUser));
        model.setRefUser(FansDetailMapper.toFansDetailModel(po.mRefUser));
        model.setContent(PostContentMapper.convertContent(po.mContent));
        return model;
    }
}
