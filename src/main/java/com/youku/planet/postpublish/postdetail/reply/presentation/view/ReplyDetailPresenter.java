/*
 * Drives the reply detail screen: loads the reply together with its first page of comments, pages
 * further comments, deletes comments and follows a fandom group, pushing each result to the bound
 * view. Page one zips the comment request with the reply-detail request and feeds
 * DetailSubscriber, which also records admin right, follow state and fandom type. Later pages and
 * reloads go through CommentsSubscriber. Both subscribers share the page counter and the
 * pagination extra, which keeps the first non-empty value until clearExtra. canReply reads the
 * follow state that DetailSubscriber sets and a successful follow updates.
 */
package com.youku.planet.postpublish.postdetail.reply.presentation.view;

import com.ali.music.api.core.net.MtopError;
import com.youku.planet.api.community.data.FollowFandomGroupPO;
import com.youku.planet.api.community.data.FollowFandomGroupResultPO;
import com.youku.planet.api.community.data.PostCommentsPO;
import com.youku.planet.api.community.data.PostReplyPO;
import com.youku.planet.common.rx.PlanetSubscriber;
import com.youku.planet.common.vo.Extra;
import com.youku.planet.community.R;
import com.youku.planet.guardian.data.repository.GuardianRepository;
import com.youku.planet.guardian.domain.usecase.FollowGroupUseCase;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.reply.PostReplyModel;
import com.youku.planet.postpublish.postdetail.detail.presentation.mapper.CommentsMapper;
import com.youku.planet.postpublish.postdetail.detail.presentation.mapper.ReplyMapper;
import com.youku.planet.postpublish.postdetail.detail.presentation.model.CommentListResult;
import com.youku.planet.postpublish.postdetail.detail.presentation.model.ReplyDetailData;
import com.youku.planet.postpublish.publish.base.BaseSubscriber;
import com.youku.planet.postpublish.publish.club.ClubRepository;
import com.youku.planet.postpublish.publish.post.data.repository.PostRepositoryImpl;
import com.youku.planet.usersystem.UserSession;
import com.youku.uikit.toast.ToastHelper;
import com.youku.uiframework.BasePresenter;
import com.youku.utils.AppContextHolder;
import com.youku.utils.CollectionUtils;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public final class ReplyDetailPresenter extends BasePresenter<IPostReplyDetailView> {

    /**
     * Current page of comments; set to 1 on first load or reload and incremented for each further
     * page, then passed to renderComment.
     */
    private int page = 0;

    /**
     * Id of the reply whose detail and comments are loaded; fixed at construction.
     */
    private long replyId = -1;

    // region 分阶段数据明细
    private Extra extra; // 预览评论数据的提取参数
    // endregion

    private boolean isAdmin;

    /**
     * Built with its own GuardianRepository and used only by followFandomGroup.
     */
    private FollowGroupUseCase followUseCase;

    /**
     * Set from the reply detail and switched to true after a successful follow; never reset to
     * false here.
     */
    private boolean isFollowFandom;

    //2 club
    private int fandomType = 0;

    public ReplyDetailPresenter(final IPostReplyDetailView bindingView, final long replyId) {
        super(bindingView);
        this.replyId = replyId;
        this.followUseCase = new FollowGroupUseCase(new GuardianRepository());
    }

    // region 行为控制
    final void reloadComments() {
        // Reloads only the first comment page, without fetching the reply detail again.
        page = 1;
        execute(PostRepositoryImpl.getInstance().getReplyComments(replyId, page)
                , new CommentsSubscriber()
        );
    }

    final void loadComments(final int page) {
        // Only page 1 also fetches the reply detail; any other value ignores the argument and
        // advances the stored page by one.
        if (page == 1) {
            this.page = page;
            final Observable<PostReplyPO> detailObservable = PostRepositoryImpl.getInstance().getReplyDetail(replyId)
                    .subscribeOn(Schedulers.io());
            execute(PostRepositoryImpl.getInstance().getReplyComments(replyId, this.page)
                            .onErrorReturn(new Func1<Throwable, PostCommentsPO>() {
                                @Override
                                public PostCommentsPO call(final Throwable throwable) {
                                    // A failed comment request yields an empty result, so the
                                    // reply can still render; a failed detail request still fails
                                    // the zip and ends in DetailSubscriber.onError.
                                    return new PostCommentsPO();
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .zipWith(detailObservable
                                    , new Func2<PostCommentsPO, PostReplyPO, ReplyDetailData>() {
                                        @Override
                                        public ReplyDetailData call(final PostCommentsPO postCommentsPO, final PostReplyPO replyPO) {
                                            // Combines one comment result with one detail result
                                            // into a single object for DetailSubscriber.
                                            final ReplyDetailData result = new ReplyDetailData();
                                            result.setComments(postCommentsPO);
                                            result.setReply(replyPO);
                                            return result;
                                        }
                                    }
                            )
                    , new DetailSubscriber()
            );
        } else {
            // For example, after loadComments(1) the next call with any other value requests page
            // 2, then 3.
            this.page++;
            execute(PostRepositoryImpl.getInstance().getReplyComments(replyId, this.page)
                    , new CommentsSubscriber());
        }
    }

    final void clearExtra() {
        // Lets the next non-empty comment result store a fresh pagination extra.
        extra = null;
    }

    final void deleteComment(final long commentId) {
        ClubRepository.getInstance();
        // The given id is sent to deleteComment. On success it is removed from the list as a comment
        // id.
        execute(ClubRepository.deleteComment(commentId), new DeleteReplySubscriber(commentId));
    }

    final boolean hasAdminRight() {
        return isAdmin;
    }

    /**
     * 检查用户是否登录。如果未登录，则跳转至登录界面。
     * true=已跳转登录，false=已登录，不需要跳转
     */
    public static boolean ensureLoggedIn() {
        final boolean isLoggedOut = !UserSession.isLogin();
        if (isLoggedOut) {
            UserSession.doLogin();
        }
        return isLoggedOut;
    }

    final void followFandomGroup(final long id) {
        // The dialog is dismissed in both onNext and onError.
        mBindView.showWaitingDialog();

        execute(followUseCase.followGroup(id), new PlanetSubscriber<FollowFandomGroupResultPO>() {
            @Override
            public void onNext(final FollowFandomGroupResultPO result) {
                super.onNext(result);
                mBindView.dismissWaitingDialog();
                // A false result only dismisses the dialog: no toast and no change to the follow
                // state.
                if (!result.mResult) {
                    return;
                }
                final List<FollowFandomGroupPO> groups = result.mGroups;
                // 如果关注成功有提示信息，则提示用户;
                String message = AppContextHolder.getContext().getString(R.string.fandom_join_guardian_success);
                // 如果本身是由于加入同主题下其他圈子，那么加入成功时需要提醒;
                if (CollectionUtils.isNotEmpty(groups)) {
                    // Only the first returned group decides the message; if its parent fandom is
                    // not followed, the tip names that parent.
                    final FollowFandomGroupPO group = groups.get(0);
                    if (!group.mIsFollowedParentFandom) {
                        message = AppContextHolder.getContext().getString(R.string.fandom_join_guardian_success_tip,
                                group.mParentFandomName);
                    }
                }
                ToastHelper.show(message);

                // 成功关注俱乐部
                isFollowFandom = true;

                // The follow flag was just set, so canReply now returns true for a club-type
                // fandom.
                mBindView.updateFollowStatus(true);
            }

            @Override
            public void onError(final Throwable e) {
                super.onError(e);

                mBindView.dismissWaitingDialog();

                // Errors other than MtopError show no toast.
                if (e instanceof MtopError) {
                    final MtopError error = (MtopError) e;
                    String errorStr = error.getMtopMessage();
                    final String errorCode = error.getMtopCode();
                    // The repeat-follow error code swaps the server message for a local conflict
                    // string; other codes show the server message as is.
                    if ("FAIL_BIZ_FANDOM_GROUP_REPEAT_FOLLOW".equals(errorCode)) {
                        errorStr = AppContextHolder.getContext().getString(R.string.fandom_join_guardian_conflict);
                    }

                    ToastHelper.show(errorStr);

                }
            }

        });
    }

    final boolean canReply() {
        // Replies are blocked only when the fandom type is 2 and the user does not follow it;
        // every other type allows replies.
        if (fandomType == 2 && !isFollowFandom) {
            return false;
        } else {
            return true;
        }
    }

    // endregion

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles the combined page-one result: binds the reply, starts the first video, hides
     * loading, then renders comments the same way CommentsSubscriber does.
     */
    private final class DetailSubscriber extends BaseSubscriber<ReplyDetailData> {

        private ReplyDetailPresenter presenter;

        private DetailSubscriber() {
            this.presenter = ReplyDetailPresenter.this;
        }

        @Override
        public void onNext(final ReplyDetailData detailData) {
            // 渲染回复内容
            final PostReplyModel data = ReplyMapper.transform(detailData.getReply());
            // Admin right is granted only when the mapped value is exactly 1.
            isAdmin = data.getAdminRight() == 1;
            isFollowFandom = data.isFollowFandom();
            fandomType = data.mFandomType;

            // The reply is bound and the first video started before the comments are processed.
            presenter.mBindView.getReplyDetailHeaderHelper().bindReply(data);

            presenter.mBindView.setReplyModel(data);
            // 播放初始化
            presenter.mBindView.startPlayFirstVideo();

            // 隐藏等待
            presenter.mBindView.hideLoading();
            // 渲染评论内容
            final CommentListResult commentConverter = CommentsMapper.transform(
                    detailData.getComments());

            // No comments, or a null mapping, sends an empty update with code 0 and asks the view
            // to refresh the input state.
            if (commentConverter == null || CollectionUtils.isEmpty(commentConverter.getComments())) {
                presenter.mBindView.updateComments(0, null, presenter.extra);
                presenter.mBindView.updateInputState();
            } else {
                if (null == presenter.extra) { // 第一次才会保留分页参数
                    presenter.extra = commentConverter.getExtra();
                }
                // Code 1 carries the comment list and the stored extra.
                presenter.mBindView.updateComments(1, commentConverter.getComments(), presenter.extra);

                // The comments are mapped a second time here and passed with the current page
                // number.
                presenter.mBindView.renderComment(page, CommentsMapper.transform(detailData.getComments()));
            }
        }

        @Override
        public void onError(final Throwable e) {
            super.onError(e);
            // Reached when the detail request fails, since comment failures are already turned
            // into an empty result.
            presenter.mBindView.showError();
        }

        @Override
        public void onCompleted() {

        }
    }

    /**
     * Handles comment-only loads (reload and pages after the first) with the same empty and
     * non-empty branches as DetailSubscriber.
     */
    private final class CommentsSubscriber extends BaseSubscriber<PostCommentsPO> {

        private ReplyDetailPresenter presenter;

        private CommentsSubscriber() {
            super();
            this.presenter = ReplyDetailPresenter.this;
        }

        @Override
        public void onNext(final PostCommentsPO commentsPO) {
            // When the mapping is null or holds no comments, the view gets an empty update and
            // refreshes its input state.
            final CommentListResult commentConverter = CommentsMapper.transform(commentsPO);
            if (commentConverter == null || CollectionUtils.isEmpty(commentConverter.getComments())) {
                presenter.mBindView.updateComments(0, null, presenter.extra);
                presenter.mBindView.updateInputState();
            } else {
                if (null == presenter.extra) { // 第一次才会保留分页参数
                    presenter.extra = commentConverter.getExtra();
                }
                presenter.mBindView.updateComments(1, commentConverter.getComments(), presenter.extra);

                presenter.mBindView.renderComment(page, CommentsMapper.transform(commentsPO));
            }
        }

        @Override
        public void onError(final Throwable e) {
            super.onError(e);
            // A failed page is processed by mapping null, so the view gets whatever that yields
            // instead of an error screen.
            final CommentListResult commentConverter = CommentsMapper.transform(null);
            if (commentConverter == null || CollectionUtils.isEmpty(commentConverter.getComments())) {
                presenter.mBindView.updateComments(0, null, presenter.extra);
                presenter.mBindView.updateInputState();
            } else {
                if (null == presenter.extra) { // 第一次才会保留分页参数
                    presenter.extra = commentConverter.getExtra();
                }
                presenter.mBindView.updateComments(1, commentConverter.getComments(), presenter.extra);

                presenter.mBindView.renderComment(page, CommentsMapper.transform(null));
            }
        }
    }

    /**
     * Keeps the id given to deleteComment because the Long delivered to onNext is not used.
     */
    private final class DeleteReplySubscriber extends BaseSubscriber<Long> {

        private ReplyDetailPresenter presenter;

        private long commentId;

        DeleteReplySubscriber(final long commentId) {
            this.presenter = ReplyDetailPresenter.this;
            this.commentId = commentId;
        }

        @Override
        public void onError(final Throwable e) {
            super.onError(e);
            mBindView.showToast(R.string.publish_delete_reply_fail);
        }

        @Override
        public void onNext(final Long replyId) {
            mBindView.showToast(R.string.publish_delete_reply_success);
            // The stored id is removed, not the value the server returns.
            mBindView.removeComment(this.commentId);
        }
    }
}
