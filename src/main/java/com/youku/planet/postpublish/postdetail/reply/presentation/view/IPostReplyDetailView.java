/*
 * Lists what the reply detail presenter can ask of its screen: set the reply header and play its
 * first video, fill or render comment pages by page number, remove a comment by id, show follow
 * and input state, and show loading, error, retry and waiting-dialog states. The show and hide (or
 * dismiss) calls come in pairs.
 */
package com.youku.planet.postpublish.postdetail.reply.presentation.view;

import com.youku.planet.common.vo.Extra;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.reply.PostCommentModel;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.reply.PostReplyModel;
import com.youku.planet.postpublish.postdetail.detail.presentation.model.CommentListResult;
import com.youku.planet.postpublish.publish.common.helper.PostReplyHolder;

import java.util.List;

/**
 * The reply detail screen: the reply as header, its comment pages, the input bar and dialogs.
 */
public interface IPostReplyDetailView {
    PostReplyHolder getReplyDetailHeaderHelper();

    void setReplyModel(PostReplyModel replyModel);

    void startPlayFirstVideo();

    void updateComments(int page, List<PostCommentModel> comments, Extra extra);

    void renderComment(int page, CommentListResult data);

    void updateInputState();

    void updateFollowStatus(boolean followStatus);

    void removeComment(long commentId);

    void closePage();

    void showWaitingDialog();

    void dismissWaitingDialog();

    void showToast(int resId);

    void showLoading();

    void hideLoading();

    void showError();

    void showRetry();

    void hideRetry();
}
