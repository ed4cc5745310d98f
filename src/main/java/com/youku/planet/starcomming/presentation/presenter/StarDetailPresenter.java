/*
 * Drives the star-coming page through PagingPresenter. Page 1 loads the detail bundle and builds
 * the whole list; later pages append fans' replies from the floor after the last reply on screen.
 * Alongside the list, the presenter keeps the event detail, the first page of the star's acts and
 * the star's comment row, which sorting, sharing and joining read back, so those return early
 * until page 1 has loaded. Sorting flips mDesc and replaces the reply rows, while the acts are
 * paged on their own counter, mActivityPage.
 */
package com.youku.planet.starcomming.presentation.presenter;

import android.view.View;

import com.youku.planet.api.community.data.FollowFandomGroupResultPO;
import com.youku.planet.api.community.data.StarActivityListPO;
import com.youku.planet.api.communityplay.data.DetailsPO;
import com.youku.planet.api.communityplay.data.StarBadgePO;
import com.youku.planet.api.communityplay.data.StarRecommendPO;
import com.youku.planet.api.communityplay.data.StarWelfarePO;
import com.youku.planet.common.util.SpmBuilder;
import com.youku.planet.common.utils.ShareHelper;
import com.youku.planet.fandom.actor.nuwavo.EmptyItemVO;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.reply.PostReplyModel;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.sort.ReplySortItem;
import com.youku.planet.postpublish.postdetail.detail.presentation.model.ReplyListModel;
import com.youku.planet.postpublish.publish.base.BaseSubscriber;
import com.youku.planet.postpublish.publish.base.args.PublishArgs;
import com.youku.planet.postpublish.publish.data.error.ErrorHandler;
import com.youku.planet.postpublish.publish.post.data.repository.UploadRepositoryImpl;
import com.youku.planet.postpublish.publish.post.presentation.mapper.PermissionMapper;
import com.youku.planet.starcomming.data.network.StarDetailNetwork;
import com.youku.planet.starcomming.domain.usecase.StarDetailUseCase;
import com.youku.planet.starcomming.presentation.stardetail.StarDetailMapper;
import com.youku.planet.starcomming.presentation.stardetail.StarReplyMapper;
import com.youku.planet.starcomming.presentation.view.port.IStarDetailView;
import com.youku.planet.starcomming.presentation.vo.StarBadgeInfo;
import com.youku.planet.starcomming.presentation.vo.StarCommentVO;
import com.youku.planet.starcomming.presentation.vo.StarDetailBundle;
import com.youku.planet.starcomming.presentation.vo.StarFlagsVO;
import com.youku.planet.starcomming.presentation.vo.StarNameVO;
import com.youku.planet.starcomming.presentation.vo.StarReplyListVO;
import com.youku.planet.starcomming.presentation.vo.StarReplyVO;
import com.youku.planet.starcomming.presentation.vo.StarVideoVO;
import com.youku.uiframework.BaseActivity;
import com.youku.uiframework.paging.PagingPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads a star's arrival event into its page: the star's header, the event, welfare and
 * recommend cards, the star's acts (three at a time, "wonderful comments") and the fans'
 * replies page by page in the chosen order.
 */
public class StarDetailPresenter extends PagingPresenter<IStarDetailView> {
    /**
     * Reply total taken from the first page's reply list and shown in the sort row.
     */
    public int replyCount;
    /**
     * Whether the event allows video replies, copied from the detail.
     */
    public boolean videoBtnEnabled;

    private final long mId;
    private final StarDetailUseCase mUseCase = new StarDetailUseCase(new StarDetailNetwork(), UploadRepositoryImpl.getInstance());
    /**
     * false means ascending floors; only toggleSortOrder flips it, and it flips back when that
     * load fails.
     */
    private boolean mDesc;
    private DetailsPO mDetails;
    /**
     * Acts of the first page only; passed to every reply load so that the star's replies stay out
     * of the fans' list.
     */
    private StarActivityListPO mActivities;
    /**
     * Last acts page loaded; reset to 1 on each page 1 load and raised only after loadMoreComments
     * succeeds.
     */
    private int mActivityPage = 1;
    /**
     * Acts added by loadMoreComments beyond the first page; cleared on each page 1 load.
     */
    private final List<StarReplyVO> mWonderfulItems = new ArrayList<>();
    private StarCommentVO mStarComment;
    private StarBadgeInfo mBadge;

    public StarDetailPresenter(IStarDetailView view, long id) {
        super(view);
        mId = id;
    }

    @Override
    protected void loadPage(final int page, boolean flag) {
        // Page 1 or below rebuilds the whole list from a fresh detail load and returns here.
        if (page <= 1) {
            execute(mUseCase.loadDetail(mId, mDesc), new BaseSubscriber<StarDetailBundle>() {
                @Override
                public void onNext(StarDetailBundle bundle) {
                    onDetailLoaded(bundle);
                }

                @Override
                public void onError(Throwable e) {
                    onLoadFailure(e);
                }
            });
            return;
        }
        // Later pages continue from the reply rows on screen rather than from the page number, and
        // they still leave out the star's replies through mActivities.
        execute(mUseCase.loadReplies(mId, nextFloor(), mDesc, mActivities), new BaseSubscriber<ReplyListModel>() {
            @Override
            public void onNext(ReplyListModel replies) {
                // The next page is page+1 while the server reports more, otherwise page itself;
                // for example, page 3 with hasMore false passes 3 for both.
                onLoadSuccess(new ArrayList<Object>(replies.replies), replies.hasMore ? page + 1 : page, page);
            }

            @Override
            public void onError(Throwable e) {
                onLoadFailure(e);
            }
        });
    }

    private void onDetailLoaded(StarDetailBundle bundle) {
        DetailsPO details = bundle.detailsInfo;
        // mDetails and mActivities are what sorting, sharing and later reply pages read, so they
        // are set before the list is built.
        mDetails = details;
        mActivities = bundle.activityList;
        mActivityPage = 1;
        mWonderfulItems.clear();
        // Must be set before replyRows, which puts the count into the sort row.
        replyCount = (int) bundle.replyInfo.count;
        videoBtnEnabled = details.mVideoReplyEnabled;
        mStarComment = buildStarComment(details);
        mBadge = buildBadge(details.mBadge);

        List<Object> items = new ArrayList<>();
        items.add(mStarComment);
        items.add(StarDetailMapper.toDetailVO(details));
        if (details.mWelfare != null) {
            items.add(buildWelfare(details, details.mWelfare));
        }
        if (details.mRecommend != null) {
            items.add(buildRecommend(details, details.mRecommend));
        }
        // The title row and the act rows appear only when the first page has at least one act; the
        // flags row is added only when more acts exist.
        if (mActivities != null && mActivities.mActivities != null && !mActivities.mActivities.isEmpty()) {
            StarNameVO name = new StarNameVO();
            name.name = details.mStarName;
            name.alias = details.mStarNickName;
            items.add(name);
            items.addAll(StarReplyMapper.buildStarActivityList(mActivities.mActivities));
            if (mActivities.mHasMore) {
                StarFlagsVO flags = new StarFlagsVO();
                flags.hasMore = true;
                items.add(flags);
            }
        }
        // The reply rows come last, so insertReply and onDataRemoved find them below the sort row.
        items.addAll(replyRows(bundle.replyInfo));
        // The next page is 2 only when the first reply page has more, otherwise 1 marks the end.
        onLoadSuccess(items, bundle.replyInfo.hasMore ? 2 : 1, 1);
        // These view calls follow onLoadSuccess, so scrolling to the sort row and starting
        // playback act on the new list.
        mBindView.setData(mStarComment);
        mBindView.updateInputHint();
        mBindView.tryScrollToSortView();
        mBindView.requestShowKeyboard();
        mBindView.startPlayVideo();
    }

    private StarCommentVO buildStarComment(DetailsPO details) {
        StarCommentVO vo = new StarCommentVO();
        vo.fandomId = details.mFandomId;
        vo.postId = details.mId;
        vo.likeId = details.mId;
        vo.nickName = details.mStarNickName;
        vo.headUrl = details.mStarHeadPicUrl;
        vo.starName = details.mStarName;
        // A detail without a subject gives empty content, which keeps the word null out of the
        // share title.
        vo.content = details.mSubject != null ? details.mSubject.mTitle : "";
        vo.fandomName = details.mFandomName;
        vo.joined = details.mIsFollowFandom;
        vo.userHome = SpmBuilder.build(4, null, details.mFandomId, details.mStarUserId);
        vo.permission = PermissionMapper.convertPermission(details.mPermissionVO);
        // The like count is cut to int here.
        vo.setLikeCount((int) details.mLikeCount);
        vo.setLiked(details.mIsLike);
        return vo;
    }

    private static StarBadgeInfo buildBadge(StarBadgePO po) {
        // When the detail has no badge, getAfterCommentBadge returns null.
        if (po == null) {
            return null;
        }
        StarBadgeInfo badge = new StarBadgeInfo();
        badge.icon = po.mIcon;
        badge.title = po.mTitle;
        badge.subtitle = po.mSubtitle;
        badge.count = po.mCount;
        badge.position = po.mPosition;
        return badge;
    }

    private static StarReplyListVO buildWelfare(DetailsPO details, StarWelfarePO welfare) {
        StarReplyListVO vo = new StarReplyListVO();
        vo.rule = welfare.mRule;
        vo.shareText = welfare.mShareText;
        vo.time = welfare.mTime;
        // A missing name list becomes an empty one, so the welfare row never receives null names.
        vo.welfareNames = welfare.mNames != null ? welfare.mNames : Collections.<String>emptyList();
        vo.rankList = StarDetailMapper.buildRankListVO(details);
        vo.fandomId = details.mFandomId;
        vo.postId = details.mId;
        return vo;
    }

    /**
     * StarRecommendItem shows the video block from videoPlayText, videoLabel, videoTitle and opens
     * videoUrl; the post block from postTitle, postLabel, postViewText and opens postUrl.
     */
    private static StarVideoVO buildRecommend(DetailsPO details, StarRecommendPO po) {
        StarVideoVO vo = new StarVideoVO();
        // Each block counts as present only when its url is non-null; the other fields are copied
        // as they come.
        vo.hasVideo = po.mVideoUrl != null;
        vo.hasPost = po.mPostUrl != null;
        vo.videoPlayText = po.mVideoPlayText;
        vo.videoLabel = po.mVideoLabel;
        vo.videoTitle = po.mVideoTitle;
        vo.videoUrl = po.mVideoUrl;
        vo.videoId = po.mVideoId;
        vo.postTitle = po.mPostTitle;
        vo.postLabel = po.mPostLabel;
        vo.postViewText = po.mPostViewText;
        vo.postUrl = po.mPostUrl;
        vo.postId = po.mPostId;
        vo.fandomId = details.mFandomId;
        vo.starComingId = details.mId;
        return vo;
    }

    /**
     * The sort row, then the replies, or the empty row when there are none.
     */
    private List<Object> replyRows(ReplyListModel replies) {
        List<Object> rows = new ArrayList<>();
        // The sort row takes replyCount and mDesc as they are now, so both must be current before
        // this is called.
        rows.add(new ReplySortItem(replyCount, mDesc));
        // replies.replies must not be null here; an empty list gives the empty row instead.
        if (replies.replies.isEmpty()) {
            rows.add(new EmptyItemVO());
        } else {
            rows.addAll(replies.replies);
        }
        return rows;
    }

    /**
     * The floor after the last reply shown, in the current order; 0 before any.
     */
    private int nextFloor() {
        List list = mBindView.getAllData();
        // Walks back from the end to the last reply row; for example, last floor 40 gives 41 in
        // ascending order or 39 in descending order.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i) instanceof PostReplyModel) {
                int floor = ((PostReplyModel) list.get(i)).getFloor();
                return mDesc ? floor - 1 : floor + 1;
            }
        }
        // With no reply rows on screen, the load starts again from the first page.
        return 0;
    }

    /**
     * The next three acts of the star go above the flags row; after the last page the row
     * collapses and expands them.
     */
    public void loadMoreComments(final StarFlagsVO flags) {
        // Asks for the page after mActivityPage; the counter moves only on success, so a failed
        // load can be retried for the same page.
        execute(mUseCase.loadActivities(mId, mActivityPage + 1), new BaseSubscriber<StarActivityListPO>() {
            @Override
            public void onNext(StarActivityListPO page) {
                mActivityPage++;
                // A null act list adds no rows but still updates the flags row.
                List<StarReplyVO> items = page.mActivities != null
                        ? StarReplyMapper.buildStarActivityList(page.mActivities) : new ArrayList<StarReplyVO>();
                mWonderfulItems.addAll(items);
                // The flags row takes its more state from the server's answer for this page and is
                // shown expanded.
                flags.hasMore = page.mHasMore;
                flags.collapsed = false;
                mBindView.updateWonderfulComment(items);
            }

            @Override
            public void onError(Throwable e) {
                new ErrorHandler().handle(e);
            }
        });
    }

    public List getWonderfulItems() {
        return mWonderfulItems;
    }

    /** The flags row keeps its own state; a reload starts again from the first three acts. */
    public void setWonderfulExpanded(boolean collapsed) {
    }

    public void joinFandom() {
        // Nothing to join before the detail has loaded, since the fandom id comes from the star's
        // comment row.
        if (mStarComment == null) {
            return;
        }
        execute(mUseCase.joinFandom(mStarComment.fandomId), new BaseSubscriber<FollowFandomGroupResultPO>() {
            @Override
            public void onNext(FollowFandomGroupResultPO result) {
                // The server's result, not the tap, decides the joined state shown after the
                // redraw.
                mStarComment.joined = result.mResult;
                mBindView.refreshData();
            }

            @Override
            public void onError(Throwable e) {
                new ErrorHandler().handle(e);
            }
        });
    }

    public void toggleSortOrder() {
        // Ignored before the detail loads or while a page is loading, so a sort does not start in
        // the middle of another load.
        if (mDetails == null || isLoading()) {
            return;
        }
        mDesc = !mDesc;
        execute(mUseCase.loadReplies(mId, 0, mDesc, mActivities), new BaseSubscriber<ReplyListModel>() {
            @Override
            public void onNext(ReplyListModel replies) {
                // The old reply rows are removed only once the new ones have arrived, so a failed
                // load leaves the list as it was.
                mBindView.removeReplyList();
                // The new sort row and replies are appended after the header rows; the paging
                // state marks more pages only when the server reports more.
                updateData(replyRows(replies), MODE_APPEND, replies.hasMore ? STATE_PAGE_LOADED : 0);
                mBindView.scrollToSort();
            }

            @Override
            public void onError(Throwable e) {
                // Flips mDesc back so the order matches the rows still shown.
                mDesc = !mDesc;
                new ErrorHandler().handle(e);
            }
        });
    }

    /**
     * Shares the event's page through the host's share service with the signed-in user's share
     * id (0 when it cannot be had), so the share counts towards the user's spreading power.
     */
    public void share(final BaseActivity activity, final View view) {
        if (mDetails == null || activity == null) {
            return;
        }
        // Captured before the request, so the link shared is the one the share id was made for.
        final String url = mDetails.mSharedUrl;
        // A failed id request yields 0 instead of an error, so sharing still goes ahead.
        execute(mUseCase.fetchShareId(mId, url).onErrorReturn(new rx.functions.Func1<Throwable, Long>() {
            @Override
            public Long call(Throwable throwable) {
                return 0L;
            }
        }), new BaseSubscriber<Long>() {
            @Override
            public void onNext(Long shareId) {
                // The title joins the fandom name, a fixed phrase and the star's subject text.
                String title = mStarComment.fandomName + "星驾到 " + mStarComment.content;
                // The id is appended as a shareid query parameter, for example shareid=0 when the
                // id request failed.
                ShareHelper.share(activity, view, title, mStarComment.headUrl, url + "?shareid=" + shareId);
            }
        });
    }

    /**
     * Scrolls to the star's act whose text is the remark's.
     */
    public void onAssentClick(String content) {
        List list = mBindView.getAllData();
        // A null content matches nothing; the first matching act row wins.
        for (int i = 0; content != null && i < list.size(); i++) {
            if (list.get(i) instanceof StarReplyVO && content.equals(replyText((StarReplyVO) list.get(i)))) {
                mBindView.scrollToPosition(i);
                return;
            }
        }
    }

    private static String replyText(StarReplyVO vo) {
        // Takes the act's own content first, then the content of its wrapped reply, otherwise
        // null, which never matches.
        if (vo.mContent != null) {
            return vo.mContent;
        }
        PostReplyModel reply = vo.mPostReplyModel;
        return reply != null && reply.getContent() != null ? reply.getContent().getContent() : null;
    }

    /**
     * A new reply goes first below the sort row; its position, or -1 without a sort row.
     */
    public int insertReply(PostReplyModel reply) {
        List list = mBindView.getAllData();
        // Inserts directly below the first sort row in the view's list and redraws, so the new
        // reply goes on top in either order.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof ReplySortItem) {
                list.add(i + 1, reply);
                mBindView.refreshData();
                return i + 1;
            }
        }
        return -1;
    }

    public StarBadgeInfo getAfterCommentBadge() {
        return mBadge;
    }

    public void onLoginChanged() {
        refresh();
    }

    /**
     * The empty row comes back once the last reply is gone.
     */
    public void onDataRemoved() {
        // Adds the empty row only when neither a reply row nor an empty row is left, so repeated
        // calls add it once.
        List list = mBindView.getAllData();
        for (Object item : list) {
            if (item instanceof PostReplyModel || item instanceof EmptyItemVO) {
                return;
            }
        }
        list.add(new EmptyItemVO());
        mBindView.refreshData();
    }

    public void previewImage(Object tag) {
        if (tag instanceof String) {
            // Only a String tag is taken as a picture url, and it is previewed on its own from
            // index 0.
            PublishArgs.previewPictures(new ArrayList<>(Collections.singletonList((String) tag)), 0, "star_detail");
        }
    }
}
