/*
 * The result of one replies request as PostDetailPresenter reads it: rows, a total and a more
 * flag.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.model;

import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.reply.PostReplyModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a post's replies: the rows, the post's reply count and whether more follow.
 */
public class ReplyListModel {
    /**
     * Starts as an empty list, so readers can call isEmpty without a null check unless setReplies
     * is given null.
     */
    public List<PostReplyModel> replies = new ArrayList<>();
    /**
     * The post's total reply count, not the size of this page; presenters cast it to int.
     */
    public long count;
    public boolean hasMore;

    public void setReplies(List<PostReplyModel> replies) {
        this.replies = replies;
    }

    public void setTotalCount(long count) {
        this.count = count;
    }
}
