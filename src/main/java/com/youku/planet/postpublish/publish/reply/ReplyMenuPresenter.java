/*
 * Presenter for the reply menu. Each action builds an API object, turns it into an Observable and
 * hands it to BasePresenter.execute with a BaseSubscriber. Success shows a toast, and only a
 * delete also notifies the bound IReplyMenuView. Errors go first to ErrorHandler, and a fallback
 * toast appears only when handle returns false.
 */
package com.youku.planet.postpublish.publish.reply;

import com.youku.planet.api.community.data.PostIdRO;
import com.youku.planet.api.community.definition.postreplyservice.DeleteReplyApi;
import com.youku.planet.api.community.definition.postreplyservice.ReportReplyApi;
import com.youku.planet.community.R;
import com.youku.planet.postpublish.publish.base.BaseSubscriber;
import com.youku.planet.postpublish.publish.data.error.ErrorHandler;
import com.youku.uiframework.BasePresenter;
import com.youku.uikit.toast.ToastHelper;

/**
 * Deletes and reports replies from the reply menu.
 */
public final class ReplyMenuPresenter extends BasePresenter<IReplyMenuView> {

    public ReplyMenuPresenter(IReplyMenuView view) {
        super(view);
    }

    public void deleteReply(final long replyId) {
        execute(new DeleteReplyApi(replyId).toObservable(), new BaseSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean result) {
                ToastHelper.show(R.string.publish_delete_reply_success);
                // Runs after the success toast, using the replyId captured when deleteReply was
                // called.
                mBindView.deleteReplySuccess(replyId);
            }

            @Override
            public void onError(Throwable e) {
                // When handle returns true, no toast is shown here.
                if (!new ErrorHandler().handle(e)) {
                    ToastHelper.show(R.string.publish_delete_reply_fail);
                }
            }
        });
    }

    public void reportReply(long fandomId, long replyId, Integer reasonId) {
        // reasonId is boxed, so it may be null; it is copied into the request unchanged.
        PostIdRO ro = new PostIdRO();
        ro.mFandomId = fandomId;
        ro.mId = replyId;
        ro.mReasonId = reasonId;
        execute(new ReportReplyApi(ro).toObservable(), new BaseSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean result) {
                ToastHelper.show(R.string.publish_report_success);
            }

            @Override
            public void onError(Throwable e) {
                if (!new ErrorHandler().handle(e)) {
                    // An error that ErrorHandler does not handle shows the no-network message,
                    // whatever its cause.
                    ToastHelper.show(R.string.publish_no_network);
                }
            }
        });
    }
}
