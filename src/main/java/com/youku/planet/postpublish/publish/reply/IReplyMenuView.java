/*
 * ReplyMenuPresenter calls it on success, with the id passed to deleteReply.
 */
package com.youku.planet.postpublish.publish.reply;

/**
 * Told when a reply was deleted from its menu.
 */
public interface IReplyMenuView {
    void deleteReplySuccess(long replyId);
}
