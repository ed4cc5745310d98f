/*
 * Pairs a page of comments with its Extra, which holds hasMore and total; both are set once in the
 * constructor and returned as given.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.model;

import com.youku.planet.common.vo.Extra;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.reply.PostCommentModel;

import java.util.List;

/**
 * One page of a reply's comments with its paging state.
 */
public class CommentListResult {
    private final List<PostCommentModel> mComments;
    private final Extra mExtra;

    public CommentListResult(List<PostCommentModel> comments, Extra extra) {
        mComments = comments;
        mExtra = extra;
    }

    public List<PostCommentModel> getComments() {
        return mComments;
    }

    public Extra getExtra() {
        return mExtra;
    }
}
