/*
 * What a reply sender reads from the editor: the typed and attached data, the fandom and post ids,
 * and the title. It also covers what the sender calls back while sending: enabling the send
 * button, the loading view, the result, inserting the new reply and clearing a video reply.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.view;

import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.reply.PostReplyModel;
import com.youku.planet.postpublish.publish.widget.post.chatedit.ChatEditLayout;

/**
 * The reply editor of a post: what is typed and attached, the post it answers, and how sending
 * ends.
 */
public interface IPostReplyCreationView {
    ChatEditLayout.ChatEditData getData();

    long getFandomId();

    String getFandomName();

    long getPostId();

    String getPostTitle();

    void setSendEnable(boolean enable);

    void onReplySuccess(boolean success);

    void insertReplyDelegate(PostReplyModel model);

    void showLoadingView();

    void hideLoadingView();

    void clearVideoReply();

    void showToast(int id);
}
