/*
 * Callbacks PostDetailPresenter uses to build and edit the post list. Page 1 arrives whole through
 * updateDataList. Later reply pages, and replies reloaded after removeReplyList, come through
 * appendDataList, and extra star acts come through updateWonderfulComment.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.view;

import com.youku.planet.common.vo.Extra;
import com.youku.planet.fandom.actor.nuwavo.AdapterItem;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.fandominfo.FandomInfoVO;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.reply.PostReplyModel;
import com.youku.planet.postpublish.publish.common.helper.PostUserHolder;
import com.youku.planet.postpublish.publish.post.presentation.vo.PostModel;
import com.youku.planet.starcomming.presentation.vo.StarReplyVO;

import java.util.List;

/**
 * The post detail screen as its presenter drives it: the post, its fandom, the rows of its list
 * (post blocks, sort switch, replies) and their paging.
 */
public interface IPostDetailView {
    void renderPost(PostModel postModel);

    void renderFandomInfo(FandomInfoVO fandomInfo);

    void removeHeaderView();

    /**
     * PostDetailPresenter passes status 1 with the whole first page, plus an Extra holding the
     * replies' more flag and total.
     */
    void updateDataList(int status, List data, Extra extra);

    /**
     * Also receives null and null when loading the next replies fails.
     */
    void appendDataList(List data, Extra extra);

    List<AdapterItem> getAllData();

    void refreshData();

    void clearAndReloadData();

    void clearInserPost();

    void insertReplyDelegate(PostReplyModel model);

    void removeReplies();

    void removeReplyList();

    void removeListFrom(int index);

    void scrollToPosition(int pos);

    void scrollToSort();

    void tryScrollToSortView();

    /**
     * Receives the count from the latest first-floor load; onReplyDeleted passes the count last
     * stored by updateReplyCount or replyRows.
     */
    void updateFloorCount(long totalCount);

    void updateFollowStatus(boolean isFollow);

    void updateReplyCount();

    void updateWonderfulComment(List<StarReplyVO> models);

    PostUserHolder getPostDetailHelper();

    void showFailure(String message);

    void showSuccess();

    void showToast(int id);

    void showWaitingDialog();

    void dismissWaitingDialog();

    /** The spm of the post page's block of the given type (StarComingFragment, another reply editor, has none). */
    String getSpmUrl(String type);
}
