/*
 * Outcome callbacks of a comment send: the new comment's id on success, a retry hint on failure.
 */
package com.youku.planet.postpublish.publish.post.presentation.presentation;

/**
 * Told how sending a comment on a reply ended; retry is true when sending again may help.
 */
public interface IReplyView {
    void commentSuccess(long commentId);

    void commentFail(boolean retry);
}
