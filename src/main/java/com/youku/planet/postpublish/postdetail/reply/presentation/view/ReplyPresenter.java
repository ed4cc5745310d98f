/*
 * Sends a comment on a reply and turns a successful send into a local comment model, which is
 * broadcast and reported to the view. Reply targets, kept per key in a map, supply the user being
 * replied to; the entry whose key equals the request's post id (the reply id given to sendReply)
 * is read and then removed after success. With the fans-detail flag set, the send is zipped with a
 * fan profile lookup whose failure falls back to session data; without it, session data is used
 * directly. Both paths end in onReplySuccess, or in commentFail with a retry flag.
 */
package com.youku.planet.postpublish.postdetail.reply.presentation.view;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Pair;

import com.youku.planet.api.community.data.FandomFansDetailPO;
import com.youku.planet.api.community.definition.fandomfansservice.GetFandomFansApi;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.reply.PostCommentModel;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.reply.PostReplyModel;
import com.youku.planet.postpublish.publish.base.BaseSubscriber;
import com.youku.planet.postpublish.publish.net.error.RetryErrorChecker;
import com.youku.planet.postpublish.publish.post.data.repository.PostRepositoryImpl;
import com.youku.planet.postpublish.publish.post.domain.model.CommentInput;
import com.youku.planet.postpublish.publish.post.presentation.presentation.IReplyView;
import com.youku.planet.postpublish.publish.post.presentation.vo.PostContentModel;
import com.youku.planet.postpublish.publish.reply.FansDetailModel;
import com.youku.planet.usersystem.UserSession;
import com.youku.uiframework.BasePresenter;
import com.youku.utils.AppContextHolder;

import java.util.HashMap;

import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public final class ReplyPresenter extends BasePresenter<IReplyView> {

    /**
     * Pending reply targets keyed by id; onReplySuccess reads and removes the one keyed by the
     * reply id, and onDestroy clears all.
     */
    private HashMap<Long, ReplyTarget> replyTargets = new HashMap<>();

    /**
     * 评论ID
     */
    private long commentId;

    /**
     * 回复ID
     */
    private long replyId;

    public ReplyPresenter(IReplyView bindingView) {
        super(bindingView);
    }

    public long getCommentId() {
        return commentId;
    }

    public ReplyTarget getReplyTarget(final long key) {
        // Returns null for a key with no target.
        return null != replyTargets && replyTargets.containsKey(key) ? replyTargets.get(key) : null;
    }

    /**
     * The stored reply id becomes the reply id of every locally built comment; the stored comment
     * id is only read back through getCommentId.
     */
    public void setIds(final long replayId, final long commentId) {
        this.replyId = replayId;
        this.commentId = commentId;
    }

    private static CommentInput buildCommentRequest(final long replyId, final long commentId, final String content) {
        final CommentInput request = new CommentInput();
        // Post id and reply id both get the reply id; onReplySuccess later uses the post id as the
        // reply-target key.
        request.setPostId(replyId);
        request.setReplyId(replyId);
        request.setCommentId(commentId);
        request.setContent(content);
        return request;
    }

    public void sendReply(final long fandomId, final long replyId, final long commentId, final String content, final boolean fansDetail) {
        // The fan profile lookup runs in parallel with the send on the io scheduler, and its
        // result is paired with the new comment id.
        if (fansDetail) {
            final CommentInput request = buildCommentRequest(replyId, commentId, content);
            execute(PostRepositoryImpl.getInstance().commentReply(request)
                            .subscribeOn(Schedulers.io())
                            .zipWith(
                                    // 追加沉淀的粉丝网络数据
                                    new GetFandomFansApi(fandomId).toObservable()
                                            .onErrorReturn(new Func1<Throwable, FandomFansDetailPO>() {
                                                @Override
                                                public FandomFansDetailPO call(final Throwable throwable) {
                                                    // A failed profile lookup becomes a null value, so
                                                    // the zip still emits and the fallback branch below
                                                    // handles it.
                                                    return null;
                                                }
                                            })
                                            .subscribeOn(Schedulers.io())
                                , new Func2<Long, FandomFansDetailPO, Pair<Long, FandomFansDetailPO>>() {
                                    @Override
                                    public Pair<Long, FandomFansDetailPO> call(final Long aLong, final FandomFansDetailPO fandomFansDetailPO) {
                                        return Pair.create(aLong, fandomFansDetailPO);
                                    }
                                }
                            )
                    , new BaseSubscriber<Pair<Long, FandomFansDetailPO>>() {
                        @Override
                        public void onNext(final Pair<Long, FandomFansDetailPO> pair) {
                            // A present profile gives the nickname, user id and fan identity shown
                            // on the new comment.
                            if (null != pair && null != pair.second) {
                                // The id returned by commentReply is passed as the new comment's
                                // commentId, as on the plain path.
                                onReplySuccess(request.getPostId(), request.getContent(), pair.first
                                        , pair.second.mNickName, pair.second.mUserId, pair.second.mFansIdentity);
                            } else { // 追加粉丝信息查询失败的，采用本地数据
                                // Fallback uses the session nickname and id with the fixed
                                // identity 6, matching the plain path.
                                onReplySuccess(request.getPostId(), request.getContent(), pair.first
                                        , UserSession.getNickName(), Long.parseLong(UserSession.getUserId()), 6);
                            }
                        }

                        @Override
                        public void onError(final Throwable e) {
                            // The view is told to offer retry when the checker does not report the
                            // error as handled; a failed send fails the whole zip and lands here.
                            final boolean retry = !new RetryErrorChecker().handleError(e);
                            mBindView.commentFail(retry);
                        }
                    }
            );
        } else {
            // Plain path: no profile lookup; CommentSubscriber fills the author from the session.
            final CommentInput request = buildCommentRequest(replyId, commentId, content);
            execute(PostRepositoryImpl.getInstance().commentReply(request)
                    , new CommentSubscriber(request));
        }
    }

    /**
     * 回复操作对象置换
     */
    public void updateReplyTarget(final long key, final long commentId, final String comment, final PostReplyModel refReply) {
        // The target is created on first use. The comment id is always overwritten, but an empty
        // comment or a null reply keeps the earlier value.
        if (!replyTargets.containsKey(key)) {
            final ReplyTarget target = new ReplyTarget();
            replyTargets.put(key, target);
        }
        final ReplyTarget target = replyTargets.get(key);
        target.targetCommentId = commentId;
        if (!TextUtils.isEmpty(comment)) {
            target.targetComment = comment;
        }
        if (null != refReply) {
            target.targetReply = refReply;
        }
    }

    /**
     * 回复评论成功
     */
    void onReplySuccess(final long targetReplyId, final String content, final long commentId, final String nickName, final long userId, final int identity) {

        // build CommentInfo
        final PostCommentModel commentInfo = new PostCommentModel();
        // Builds the comment locally from the sent text and the new id instead of reloading it.
        final PostContentModel contentModel = new PostContentModel();
        contentModel.setContent(content);
        commentInfo.setContent(contentModel);
        commentInfo.setCommentId(commentId);
        // Taken from the field set by setIds, not from the targetReplyId argument.
        commentInfo.setReplyId(replyId);
        // Creation time is the device clock at the moment of success.
        commentInfo.setGmtCreate(System.currentTimeMillis());
        final FansDetailModel user = new FansDetailModel();
        user.setNickName(nickName);
        user.setUserId(userId);
        user.setFanCommunityUserIdentity(identity);
        commentInfo.setUser(user);

        // pick ref target user
        final ReplyTarget target = replyTargets.get(targetReplyId);
        // Without a stored target or its reply, the comment has no referenced user.
        if (null != target && null != target.targetReply) {
            commentInfo.setRefUser(target.targetReply.getUser());
        }

        // 发送评论成功事件
        final Intent intent = new Intent();
        // Receivers must use this exact action and extra key to get the new comment.
        intent.setAction("reple_comment_success");
        intent.putExtra("comment_reply", commentInfo);
        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(AppContextHolder.getContext());
        manager.sendBroadcast(intent);

        // 通知界面评论成功了
        mBindView.commentSuccess(commentId);

        // 评论成功后，清空对应的回复对象
        if (null != replyTargets && replyTargets.containsKey(targetReplyId)) {
            // The target is dropped after success so a later comment starts without it.
            replyTargets.remove(targetReplyId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears pending targets once the base presenter has been destroyed.
        replyTargets.clear();
    }

    /**
     * Plain-path result handler; keeps the request so its post id and content reach
     * onReplySuccess.
     */
    private final class CommentSubscriber extends BaseSubscriber<Long> {

        private ReplyPresenter presenter;

        private CommentInput request;

        CommentSubscriber(final CommentInput request) {
            this.presenter = ReplyPresenter.this;
            this.request = request;
        }

        @Override
        public void onError(final Throwable e) {
            final boolean retry = !new RetryErrorChecker().handleError(e);
            presenter.mBindView.commentFail(retry);
        }

        @Override
        public void onNext(final Long newCommentId) {
            final String nickName = UserSession.getNickName();
            // The session user id must be a numeric string; Long.parseLong throws
            // NumberFormatException otherwise.
            final long userId = Long.parseLong(UserSession.getUserId());
            presenter.onReplySuccess(request.getPostId(), request.getContent(), newCommentId, nickName, userId, 6);
        }
    }

    /**
     * Inner (non-static) holder for what a reply answers: the target comment id, its text and the
     * referenced reply, whose user becomes the new comment's referenced user.
     */
    public final class ReplyTarget {

        public String targetComment;

        public long targetCommentId;

        public PostReplyModel targetReply;
    }

    public long getReplyId() {
        return replyId;
    }
}
