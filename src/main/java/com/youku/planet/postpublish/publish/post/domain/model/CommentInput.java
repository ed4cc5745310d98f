/*
 * A mutable holder for the ids and text of one comment on a reply, filled by setters and read by
 * getters. All fields start at 0 or null until they are set, and nothing here checks them.
 */
package com.youku.planet.postpublish.publish.post.domain.model;

/**
 * A comment to send: the reply it belongs to, the comment it answers (0 for none), its text. The
 * post id is the key the sender files the comment under.
 */
public class CommentInput {
    private long mPostId;
    private long mReplyId;
    private long mCommentId;
    private String mContent;

    public long getPostId() {
        return mPostId;
    }

    public void setPostId(long postId) {
        mPostId = postId;
    }

    public long getReplyId() {
        return mReplyId;
    }

    public void setReplyId(long replyId) {
        mReplyId = replyId;
    }

    public long getCommentId() {
        return mCommentId;
    }

    public void setCommentId(long commentId) {
        mCommentId = commentId;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }
}
