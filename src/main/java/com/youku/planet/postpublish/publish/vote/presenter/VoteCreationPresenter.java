/*
 * Turns the vote form held by an IVoteCreationView into a create or reedit request, runs it
 * through a use case and reports the outcome back through the view. submitCreate builds a
 * PostPublishRequest from every form field, while submitReedit sends only the post id, fandom id,
 * title, description and vote id. Both paths share an isSubmitting flag that blocks a second
 * submission until the subscriber's onNext or onError clears it. The caller sets editMode, which
 * decides whether closing asks before discarding.
 */
package com.youku.planet.postpublish.publish.vote.presenter;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ali.music.api.core.net.MtopError;
import com.youku.planet.api.community.data.PostCreateRetPO;
import com.youku.planet.community.R;
import com.youku.planet.postpublish.publish.base.BaseSubscriber;
import com.youku.planet.postpublish.publish.post.data.repository.PostRepositoryImpl;
import com.youku.planet.postpublish.publish.post.data.repository.UploadRepositoryImpl;
import com.youku.planet.postpublish.publish.post.domain.publish.usecase.PublishPostUseCase;
import com.youku.planet.postpublish.publish.post.domain.publish.usecase.ReeditPostUseCase;
import com.youku.planet.postpublish.publish.post.domain.publish.entity.MixedPostReeditDO;
import com.youku.planet.postpublish.publish.post.domain.publish.entity.PostPublishRequest;
import com.youku.planet.postpublish.publish.post.presentation.helper.PublishSessionHelper;
import com.youku.planet.postpublish.publish.post.presentation.vo.MixedPostVote;
import com.youku.uiframework.BasePresenter;
import com.youku.uikit.toast.ToastHelper;
import com.youku.utils.AppContextHolder;
import com.youku.utils.StringUtils;

/**
 * 投票发帖presenter
 */
public final class VoteCreationPresenter extends BasePresenter<IVoteCreationView> {

    /**
     * Created once with the repository singletons; the reedit use case is instead built on each
     * submitReedit call.
     */
    private PublishPostUseCase publishUseCase;

    /**
     * Set when a request starts and cleared only in the subscribers, so taps made during an upload
     * are dropped.
     */
    private boolean isSubmitting = false;

    /**
     * Defaults to create mode; the caller must set it before handleClose for edit behaviour.
     */
    private boolean editMode = false;

    public VoteCreationPresenter(IVoteCreationView bindView) {
        super(bindView);
        publishUseCase = new PublishPostUseCase(PostRepositoryImpl.getInstance(), UploadRepositoryImpl.getInstance());
    }

    public final void handleClose() {
        // In edit mode, closing never asks: it reports a cancelled result and leaves.
        if (editMode) {
            mBindView.setCanceledRequestResult();
            mBindView.closePage();
        } else {
            if (mBindView.hasVoteData()) {
                mBindView.showGiveUpDialog();
            } else {
                mBindView.closePage();
            }
        }
    }

    public final void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Unlike handleClose, this ignores editMode and asks whenever the view reports vote data.
     */
    public final void handleBackRequest() {
        if (mBindView.hasVoteData()) {
            mBindView.showGiveUpDialog();
        } else {
            mBindView.closePage();
        }
    }

    public final void submitCreate() {
        // Returns silently when busy or when the view reports the form is not ready; any message
        // about missing fields is left to the view.
        if (isSubmitting || !mBindView.isDataReady()) {
            return;
        }
        // The flag is raised before the request is built, so a repeated tap during the upload
        // returns at the check above.
        isSubmitting = true;
        mBindView.showUploadingView();

        PostPublishRequest postRequestDO = new PostPublishRequest();
        postRequestDO.setFandomId(mBindView.getFandomId());
        postRequestDO.setSessionId(PublishSessionHelper.getSessionId());
        postRequestDO.setVoteType(mBindView.getVoteType());
        postRequestDO.setTopicId(mBindView.getTopicId());
        postRequestDO.setTitle(mBindView.getTittle());
        postRequestDO.setDescription(mBindView.getDescription());
        postRequestDO.setDuration(mBindView.getDuration());
        postRequestDO.setTextList(mBindView.getTextList());
        postRequestDO.setImagePathList(mBindView.getImagePathList());
        postRequestDO.setOptionalNumber(mBindView.getOptionalNumber());

        // The outcome arrives through CreateVoteSubscriber, which clears isSubmitting on both
        // success and error.
        execute(publishUseCase.createPost(postRequestDO), new CreateVoteSubscriber());
    }

    public final void submitReedit() {
        // Only the submitting flag is checked here; isDataReady is not consulted for a reedit.
        if (isSubmitting) {
            return;
        }
        isSubmitting = true;
        mBindView.showUploadingView();
        ReeditPostUseCase reeditUseCase = new ReeditPostUseCase(PostRepositoryImpl.getInstance());

        MixedPostReeditDO postReeditDO = new MixedPostReeditDO();
        postReeditDO.setPostId(mBindView.getPostId());
        postReeditDO.setFandomId(mBindView.getFandomId());
        postReeditDO.setTitle(mBindView.getTittle());
        MixedPostVote mixedPostVote = new MixedPostVote();
        mixedPostVote.setVoteId(mBindView.getVoteId());
        // The title is set on both the post and its vote.
        mixedPostVote.setTitle(mBindView.getTittle());
        mixedPostVote.setDescription(mBindView.getDescription());
        postReeditDO.setMixedPostVoteDO(mixedPostVote);

        execute(reeditUseCase.reedit(postReeditDO), new ReeditVoteSubscriber());
    }

    private final class CreateVoteSubscriber extends BaseSubscriber {
        /**
         * Reference to the enclosing presenter, used to reset its isSubmitting flag.
         */
        private VoteCreationPresenter presenter = VoteCreationPresenter.this;

        @Override
        public final void onError(Throwable throwable) {
            super.onError(throwable);
            String errorMessage = "";
            // Only an MtopError with the no-permission code shows the server's message. Any other
            // failure, or a blank server message, falls back to the generic publish_fail toast.
            if (throwable instanceof MtopError) {
                if (((MtopError) throwable).getMtopCode().equals("FAIL_BIZ_NO_PERMISSION_ERROR")) {
                    errorMessage = ((MtopError) throwable).getMtopMessage();
                }
            }
            mBindView.hideUploadingView();
            if (StringUtils.isBlank(errorMessage)) {
                mBindView.showToast(R.string.publish_fail);
            } else {
                ToastHelper.show(errorMessage);
            }
            throwable.printStackTrace();
            // Clearing the flag lets the user retry after a failure.
            presenter.isSubmitting = false;
        }

        @Override
        public final void onNext(Object o) {
            // The new post's id, taken from the create result, is handed to the view as the
            // success result.
            PostCreateRetPO createRet = (PostCreateRetPO) o;
            mBindView.hideUploadingView();
            mBindView.showToast(R.string.publish_success);
            mBindView.closePage();
            mBindView.setSuccessRequestResult(createRet.mPostId);
            mBindView.hideUploadingView();
            presenter.isSubmitting = false;
        }
    }

    /**
     * Uses the same error handling as the create path. On success it closes the page and
     * broadcasts the post id.
     */
    private final class ReeditVoteSubscriber extends BaseSubscriber {

        private VoteCreationPresenter presenter = VoteCreationPresenter.this;

        @Override
        public final void onError(Throwable throwable) {
            super.onError(throwable);
            String errorMessage = "";
            if (throwable instanceof MtopError) {
                if (((MtopError) throwable).getMtopCode().equals("FAIL_BIZ_NO_PERMISSION_ERROR")) {
                    errorMessage = ((MtopError) throwable).getMtopMessage();
                }
            }
            mBindView.hideUploadingView();
            if (StringUtils.isBlank(errorMessage)) {
                mBindView.showToast(R.string.publish_fail);
            } else {
                ToastHelper.show(errorMessage);
            }
            presenter.isSubmitting = false;
        }

        @Override
        public final void onNext(Object o) {
            mBindView.hideUploadingView();
            mBindView.showToast(R.string.publish_success);
            mBindView.closePage();
            Intent brIntent = new Intent("com.youku.plant.action.REFRESH_DETAIL");
            brIntent.putExtra("postId", mBindView.getPostId());
            // Sent through LocalBroadcastManager, so only receivers in this app that are
            // registered for this action receive it.
            LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(brIntent);
            presenter.isSubmitting = false;
        }
    }
}
