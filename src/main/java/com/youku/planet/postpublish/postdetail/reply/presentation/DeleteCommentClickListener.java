/*
 * A callback that receives only the id of the comment the viewer wants to delete.
 */
package com.youku.planet.postpublish.postdetail.reply.presentation;

/**
 * Told when the viewer asks to delete a comment.
 */
public interface DeleteCommentClickListener {
    void onDeleteCommentClickListener(long commentId);
}
