/*
 * Maps server comment objects to PostCommentModel. transform wraps one page with its paging state,
 * and toComments maps a list in order; ReplyMapper reuses toComments for a reply's embedded
 * comments.
 */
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
        List<PostCommentModel> comments = toComments(po.mComments);
        Extra extra = new Extra();
        extra.hasMore = po.mHasMore;
        // The total is narrowed to int and hasMore is copied as is.
        extra.total = (int) po.mCount;
        return new CommentListResult(comments, extra);
    }

    /**
     * An empty list for null.
     */
    static List<PostCommentModel> toComments(List<PostCommentPO> pos) {
        // Builds one model per element, in the same order; elements must be non-null, since
        // toComment reads them unchecked.
        List<PostCommentModel> comments = new ArrayList<>();
        if (pos != null) {
            for (PostCommentPO comment : pos) {
                comments.add(toComment(comment));
            }
        }
        return comments;
    }

    private static PostCommentModel toComment(PostCommentPO po) {
        PostCommentModel model = new PostCommentModel();
        model.setCommentId(po.mCommentId);
        model.setReplyId(po.mReplyId);
        model.setPostId(po.mPostId);
        model.setGmtCreate(po.mGmtCreate);
        model.setStatus(po.mStatus);
        model.setUser(FansDetailMapper.toFansDetailModel(po.mUser));
        // The referenced user is mapped like the author; the reply card treats a null result as a
        // comment with no target.
        model.setRefUser(FansDetailMapper.toFansDetailModel(po.mRefUser));
        model.setContent(PostContentMapper.convertContent(po.mContent));
        return model;
    }
}
