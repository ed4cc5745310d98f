/*
 * A plain holder that pairs one reply with a page of its comments so both travel as one value.
 * Both fields start null and are set separately through the setters, with no check that they
 * belong together.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.model;

import com.youku.planet.api.community.data.PostCommentsPO;
import com.youku.planet.api.community.data.PostReplyPO;

/**
 * A reply and the first page of its comments, loaded together.
 */
public class ReplyDetailData {
    private PostCommentsPO mComments;
    private PostReplyPO mReply;

    public PostCommentsPO getComments() {
        return mComments;
    }

    public void setComments(PostCommentsPO comments) {
        mComments = comments;
    }

    public PostReplyPO getReply() {
        return mReply;
    }

    public void setReply(PostReplyPO reply) {
        mReply = reply;
    }
}
