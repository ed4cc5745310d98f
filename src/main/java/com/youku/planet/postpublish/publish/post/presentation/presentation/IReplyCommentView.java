/*
 * A presenter drives the bar through these calls and gets the text either by getComment or through
 * the Action1 callback it registers; setSendEnable gates sending.
 */
package com.youku.planet.postpublish.publish.post.presentation.presentation;

import rx.functions.Action1;

/**
 * The comment input bar: its hint, text, keyboard, send state and the callback that gets the
 * text to send.
 */
public interface IReplyCommentView {
    void resetEditHint(String hint);

    void resetView();

    void showInputMethod();

    void hideInputMethod();

    String getComment();

    void setOnCommentCallback(Action1<String> onCommentCallback);

    void setSendEnable(boolean enable);
}
