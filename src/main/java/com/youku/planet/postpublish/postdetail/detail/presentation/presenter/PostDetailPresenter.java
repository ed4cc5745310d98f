/*
 * Drives the post detail list. loadData fetches the post, its hot replies, the first replies and
 * the first star acts in parallel, and builds page 1 only when all four arrive; any failure shows
 * one error for the whole page. Later, loadMore, requestReplyList and loadMoreStarReplies each
 * extend or replace part of that list, using cursors kept here: the last floor shown, the sort
 * direction and the star page index. mPost is the loaded post. While it is null, before loading or
 * after a login change, the methods that need it do nothing.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.presenter;

import android.text.TextUtils;

import com.ali.music.api.core.net.MtopError;
import com.youku.planet.api.community.data.FollowFandomGroupResultPO;
import com.youku.planet.api.community.data.PostActivitiesPO;
import com.youku.planet.common.vo.Extra;
import com.youku.planet.community.R;
import com.youku.planet.fandom.actor.nuwavo.AdapterItem;
import com.youku.planet.fandom.actor.nuwavo.EmptyItemVO;
import com.youku.planet.guardian.data.repository.GuardianRepository;
import com.youku.planet.guardian.domain.usecase.FollowGroupUseCase;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.fandominfo.FandomInfoVO;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.header.PostHeaderVO;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.mix.MixedPostVo;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.reply.PostReplyModel;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.sort.ReplySortItem;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.vote.PostVoteVO;
import com.youku.planet.postpublish.postdetail.detail.presentation.model.ReplyListModel;
import com.youku.planet.postpublish.postdetail.detail.presentation.page.StreamFetchPresenter;
import com.youku.planet.postpublish.postdetail.detail.presentation.view.IPostDetailView;
import com.youku.planet.postpublish.publish.base.BaseSubscriber;
import com.youku.planet.postpublish.publish.base.args.PublishArgs;
import com.youku.planet.postpublish.publish.post.data.repository.PostRepositoryImpl;
import com.youku.planet.postpublish.publish.post.presentation.vo.PostModel;
import com.youku.planet.starcomming.presentation.stardetail.StarReplyMapper;
import com.youku.planet.starcomming.presentation.vo.StarFlagsVO;
import com.youku.planet.starcomming.presentation.vo.StarNameVO;
import com.youku.planet.starcomming.presentation.vo.StarReplyVO;
import com.youku.uikit.toast.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func4;

/**
 * Loads a post with its hot replies and first replies, then the following replies floor by floor
 * in the chosen order, and the acts of the fandom's star on it a page at a time; joins the post's
 * fandom and opens its pictures.
 */
public class PostDetailPresenter extends StreamFetchPresenter<IPostDetailView> {
    /**
     * Size of the star-acts page, for both the first load and every later page.
     */
    private static final int STAR_PAGE_SIZE = 3;
    private final long mPostId;
    private PostModel mPost;
    /**
     * Sort direction: false asks for floors upward, true downward. It also picks which way
     * loadMore steps from mLastFloor.
     */
    private boolean mDesc;
    /**
     * Floor of the last reply shown, used as the cursor for loadMore; it stays unchanged when a
     * page comes back empty.
     */
    private int mLastFloor;
    /**
     * Reply count shown on the sort row, reused by onReplyDeleted.
     */
    private int mReplyCount;
    /**
     * Holds only the star acts added by loadMoreStarReplies; the first page rendered in starRows
     * is not kept here.
     */
    private final List<StarReplyVO> mStarReplies = new ArrayList<>();
    private boolean mStarRepliesCollapsed;
    /**
     * The server's cursor for the next star page; null or empty means no more pages.
     */
    private String mStarIndex;
    public boolean videoReplyEnabled = true;

    public PostDetailPresenter(IPostDetailView view, long postId) {
        super(view);
        mPostId = postId;
    }

    /**
     * Holder that the zip joins the four results into, so one subscriber receives them together.
     */
    private static final class PostPage {
        PostModel post;
        ReplyListModel hot;
        ReplyListModel replies;
        PostActivitiesPO stars;
    }

    @Override
    public void loadData() {
        PostRepositoryImpl repository = PostRepositoryImpl.getInstance();
        // Observable.zip emits only once all four sources have emitted. The replies start from
        // floor 0 in the current order, and the star acts start from a null index.
        execute(Observable.zip(repository.postDetail(mPostId), repository.hotPostReplies(mPostId),
                repository.postReplies(mPostId, mDesc, 0), repository.getUserActivities(null, STAR_PAGE_SIZE, mPostId),
                new Func4<PostModel, ReplyListModel, ReplyListModel, PostActivitiesPO, PostPage>() {
                    @Override
                    public PostPage call(PostModel post, ReplyListModel hot, ReplyListModel replies, PostActivitiesPO stars) {
                        PostPage page = new PostPage();
                        page.post = post;
                        page.hot = hot;
                        page.replies = replies;
                        page.stars = stars;
                        return page;
                    }
                }), new BaseSubscriber<PostPage>() {
            @Override
            public void onNext(PostPage page) {
                onPostLoaded(page);
            }

            @Override
            public void onError(Throwable e) {
                // MtopError carries a server message; other errors fall back to their own message,
                // which may be null.
                mBindView.showFailure(e instanceof MtopError ? ((MtopError) e).getMtopMessage() : e.getMessage());
            }
        });
    }

    private void onPostLoaded(PostPage page) {
        mPost = page.post;
        mBindView.renderPost(mPost);
        mBindView.renderFandomInfo(toFandomInfo(mPost));
        // Row order: header, the post's content blocks, the vote if any, the star block, hot
        // replies, then the sort row with the first replies or the empty row.
        List<AdapterItem> rows = new ArrayList<>();
        rows.add(new PostHeaderVO(mPost));
        rows.addAll(mPost.getPostMixedContentVOs());
        if (mPost.getContent() != null && mPost.getContent().getPostVoteModel() != null) {
            rows.add(new PostVoteVO(mPost.getContent().getPostVoteModel()));
        }
        rows.addAll(starRows(page.stars));
        for (PostReplyModel hot : page.hot.replies) {
            hot.mFrom = "post_detail_hot_reply";
            rows.add(hot);
        }
        rows.addAll(replyRows(page.replies));
        // Status 1 marks a real first page. The Extra carries the ordinary replies' more flag and
        // total, so paging follows them and not the hot replies.
        mBindView.updateDataList(1, rows, extra(page.replies));
        mBindView.updateFloorCount(page.replies.count);
        mBindView.tryScrollToSortView();
    }

    /**
     * The star's name, its first acts and, while there are more, the row that loads them.
     */
    private List<AdapterItem> starRows(PostActivitiesPO stars) {
        // Reset on every full load, so acts paged in earlier do not carry over; the index is taken
        // even when the list is empty.
        mStarReplies.clear();
        mStarIndex = stars.mIndex;
        List<AdapterItem> rows = new ArrayList<>();
        if (stars.mList == null || stars.mList.isEmpty()) {
            return rows;
        }
        StarNameVO name = new StarNameVO();
        // Reading the first entry is safe because an empty or null list has already returned
        // above.
        name.alias = stars.mList.get(0).mUser.mNickName;
        name.name = mPost.getFandomName();
        rows.add(name);
        rows.addAll(StarReplyMapper.buildPostActivityList(stars.mList, mPost.mFandomType));
        // The flags row appears only when the server returned a next index; loadMoreStarReplies
        // turns its more flag off once the last page arrives.
        if (!TextUtils.isEmpty(stars.mIndex)) {
            StarFlagsVO flags = new StarFlagsVO();
            flags.hasMore = true;
            rows.add(flags);
        }
        return rows;
    }

    private static FandomInfoVO toFandomInfo(PostModel post) {
        FandomInfoVO vo = new FandomInfoVO();
        vo.id = post.getFandomId();
        vo.name = post.getFandomName();
        vo.type = post.mFandomType;
        vo.iconUrl = post.getFandomIconUrl();
        vo.fansCount = post.getFandomFansCount();
        vo.postCount = post.getFandomContentCount();
        return vo;
    }

    /**
     * A new object on each call; PagingListWithActionBarFragment compares Extra objects by
     * reference.
     */
    private static Extra extra(ReplyListModel model) {
        Extra extra = new Extra();
        extra.hasMore = model.hasMore;
        extra.total = (int) model.count;
        return extra;
    }

    /**
     * The sort row and the replies, or the empty row when there are none.
     */
    private List<AdapterItem> replyRows(ReplyListModel model) {
        // Also refreshes mReplyCount and, for a non-empty page, mLastFloor, so loadMore continues
        // after the last row. For example, replies on floors 1 to 20 leave mLastFloor at 20.
        mReplyCount = (int) model.count;
        List<AdapterItem> rows = new ArrayList<>();
        // The sort row always comes first, carrying the count and the current direction, even when
        // there are no replies.
        rows.add(new ReplySortItem(mReplyCount, mDesc));
        rows.addAll(model.replies);
        if (model.replies.isEmpty()) {
            rows.add(new EmptyItemVO());
        } else {
            mLastFloor = model.replies.get(model.replies.size() - 1).getFloor();
        }
        return rows;
    }

    /**
     * The next floors after the last reply shown, in the chosen order.
     */
    @Override
    public void loadMore() {
        // Steps one floor past the last one shown, in the current direction. Ascending with last
        // floor 20 asks from 21; descending with last floor 20 asks from 19.
        execute(PostRepositoryImpl.getInstance().postReplies(mPostId, mDesc, mDesc ? mLastFloor - 1 : mLastFloor + 1),
                new BaseSubscriber<ReplyListModel>() {
                    @Override
                    public void onNext(ReplyListModel model) {
                        if (!model.replies.isEmpty()) {
                            mLastFloor = model.replies.get(model.replies.size() - 1).getFloor();
                        }
                        mBindView.appendDataList(model.replies, extra(model));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An empty result is still reported, so the view learns the request ended.
                        mBindView.appendDataList(null, null);
                    }
                });
    }

    /**
     * Loads the replies again from the first floor, in place of those shown.
     */
    public void requestReplyList() {
        // Restarts at floor 0. Only onNext acts, so the shown replies are removed only once new
        // ones have arrived; the floor count and scroll then follow the new page.
        execute(PostRepositoryImpl.getInstance().postReplies(mPostId, mDesc, 0), new BaseSubscriber<ReplyListModel>() {
            @Override
            public void onNext(ReplyListModel model) {
                mBindView.removeReplyList();
                mBindView.appendDataList(replyRows(model), extra(model));
                mBindView.updateFloorCount(model.count);
                mBindView.scrollToSort();
            }
        });
    }

    public void switchSortOrder() {
        // Flipped before the reload, so both the new sort row and later loadMore calls use the new
        // direction.
        mDesc = !mDesc;
        requestReplyList();
    }

    public boolean isFandomJoined() {
        // False while no post is loaded.
        return mPost != null && mPost.isFollowFandom();
    }

    public void joinFandom(long fandomId) {
        mBindView.showWaitingDialog();
        execute(new FollowGroupUseCase(new GuardianRepository()).followGroup(fandomId), new BaseSubscriber<FollowFandomGroupResultPO>() {
            @Override
            public void onNext(FollowFandomGroupResultPO result) {
                mBindView.dismissWaitingDialog();
                // A false result closes the dialog but changes nothing else and shows nothing.
                if (result.mResult) {
                    if (mPost != null) {
                        mPost.setFollowFandom(true);
                    }
                    ToastHelper.show(R.string.fandom_join_guardian_success);
                    mBindView.updateFollowStatus(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                mBindView.dismissWaitingDialog();
                // The repeat-follow code gets its own toast; other server errors show their
                // message, and errors that are not MtopError show nothing.
                if (e instanceof MtopError && "FAIL_BIZ_FANDOM_GROUP_REPEAT_FOLLOW".equals(((MtopError) e).getMtopCode())) {
                    ToastHelper.show(R.string.fandom_join_guardian_conflict);
                } else if (e instanceof MtopError) {
                    ToastHelper.show(((MtopError) e).getMtopMessage());
                }
            }
        });
    }

    public void onLoginStatusChanged() {
        // Dropping the post makes isFandomJoined false and turns previewPicture and star paging
        // results into no-ops until loadData runs again.
        mPost = null;
    }

    /**
     * Opens the post's pictures at the one tapped (its address is the tag).
     */
    public void previewPicture(Object url) {
        if (mPost == null) {
            return;
        }
        // Collects, in post order, the content of the blocks whose content type is 2 or 5.
        ArrayList<String> urls = new ArrayList<>();
        for (MixedPostVo vo : mPost.getPostMixedContentVOs()) {
            if (vo.getContentType() == 2 || vo.getContentType() == 5) {
                urls.add(vo.getContent());
            }
        }
        // A tapped address missing from the post is appended so it can still open. Blocks a and b
        // plus a tapped c give [a, b, c], opened at index 2.
        if (!urls.contains(url) && url instanceof String) {
            urls.add((String) url);
        }
        // indexOf gives -1 when the tag is neither found nor a String; max turns that into the
        // first picture.
        PublishArgs.previewPictures(urls, Math.max(0, urls.indexOf(url)), "post_detail");
    }

    public void updateReplyCount(int count) {
        // Stores the count for onReplyDeleted, then writes it into every sort row already in the
        // list before the view redraws.
        mReplyCount = count;
        for (AdapterItem item : mBindView.getAllData()) {
            if (item instanceof ReplySortItem) {
                ((ReplySortItem) item).count = count;
            }
        }
        mBindView.refreshData();
    }

    public void onReplyDeleted() {
        // Uses the last count stored by replyRows or updateReplyCount; it does not recount the
        // list.
        mBindView.updateFloorCount(mReplyCount);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<StarReplyVO> getStarReplies() {
        return mStarReplies;
    }

    public void setStarRepliesExpanded(boolean collapsed) {
        mStarRepliesCollapsed = collapsed;
    }

    /**
     * The next acts go above the flags row; after the last page the row hides and shows those
     * loaded by it.
     */
    public void loadMoreStarReplies(final StarFlagsVO flags) {
        // Uses the index kept from the previous page as the cursor, with the same page size as the
        // first load.
        execute(PostRepositoryImpl.getInstance().getUserActivities(mStarIndex, STAR_PAGE_SIZE, mPostId), new BaseSubscriber<PostActivitiesPO>() {
            @Override
            public void onNext(PostActivitiesPO page) {
                // Results that arrive after the post was dropped are ignored, leaving the index
                // and flags as they were.
                if (mPost == null) {
                    return;
                }
                mStarIndex = page.mIndex;
                List<StarReplyVO> items = StarReplyMapper.buildPostActivityList(page.mList, mPost.mFandomType);
                mStarReplies.addAll(items);
                // The flags row offers more only while the server returns a next index, and its
                // collapsed flag is cleared.
                flags.hasMore = !TextUtils.isEmpty(page.mIndex);
                flags.collapsed = false;
                // The view gets only this page's acts, while mStarReplies accumulates every page
                // loaded since the last full load.
                mBindView.updateWonderfulComment(items);
            }
        });
    }
}
