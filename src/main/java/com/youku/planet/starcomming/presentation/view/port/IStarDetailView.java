/*
 * Defines what a star-detail screen offers its caller beyond paged loading. The caller can bind
 * and refresh the comment header, update replies, scroll, play video and drive the input box, and
 * it can reach the screen's adapter and items directly.
 */
package com.youku.planet.starcomming.presentation.view.port;

import com.youku.planet.fandom.actor.nuwavo.AdapterItem;
import com.youku.planet.starcomming.presentation.vo.StarCommentVO;
import com.youku.planet.starcomming.presentation.vo.StarReplyVO;
import com.youku.uiframework.nuwa.NuwaAdapter;
import com.youku.uiframework.paging.PagingDataLoadView;

import java.util.List;

public interface IStarDetailView extends PagingDataLoadView {
    public void refreshData();

    public void setData(StarCommentVO data);

    void updateWonderfulComment(List<StarReplyVO> replyVOList);

    void tryScrollToSortView();

    void scrollToSort();

    void startPlayVideo();

    NuwaAdapter getAdapter();

    List<AdapterItem> getAllData();

    void removeReplyList();

    void scrollToPosition(int position);

    void updateInputHint();

    void requestShowKeyboard();
}
