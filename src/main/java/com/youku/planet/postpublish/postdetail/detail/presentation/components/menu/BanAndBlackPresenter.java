/*
 * Runs the member moderation actions for a fandom: ban (11), unban (12), add to blacklist (13) and
 * remove from blacklist (14). handleMenuAction sends a tracking event, then either asks
 * ManagementPresenter for ban durations (code 11) or has the view show a confirm dialog. The view
 * then calls banUser or applyMemberAction, which build a use case on a new repository and run it
 * through execute with an ActionSubscriber. When the Boolean result arrives, the subscriber
 * updates the user's flags and shows a toast. setFandomId has to come before those calls, because
 * fandomId is read at the moment each request is built.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.components.menu;

import com.ali.music.ttanalytics_android.domain.ControlEventTracker;
import com.ali.music.ttanalytics_android.domain.PageTracker;
import com.youku.planet.community.R;
import com.youku.planet.postpublish.publish.base.BaseSubscriber;
import com.youku.planet.postpublish.publish.data.error.ErrorHandler;
import com.youku.planet.postpublish.publish.managment.IBanAndBlackView;
import com.youku.planet.postpublish.publish.managment.ManagementPresenter;
import com.youku.planet.postpublish.publish.managment.data.BanRepository;
import com.youku.planet.postpublish.publish.managment.data.BlackListRepository;
import com.youku.planet.postpublish.publish.post.domain.usercase.BanUserCase;
import com.youku.planet.postpublish.publish.post.domain.usercase.BlackListUserCase;
import com.youku.planet.postpublish.publish.reply.FansDetailModel;
import com.youku.uiframework.BasePresenter;
import com.youku.uikit.toast.ToastHelper;

import java.util.Arrays;

public final class BanAndBlackPresenter extends BasePresenter<IBanAndBlackView> {
    /**
     * Fandom that every ban and blacklist request targets; it is zero until setFandomId is called.
     */
    private long fandomId;
    /**
     * Built with the same view as this presenter, and handles the report-reason and ban-duration
     * loads for it.
     */
    private ManagementPresenter managementApi;

    public BanAndBlackPresenter(IBanAndBlackView view, int fromType) {
        super(view);
        this.managementApi = new ManagementPresenter(view);
    }

    /**
     * Starts loading report reasons; ReplyMenuHolder calls it for the report action.
     */
    public final void loadReportReasons() {
        this.managementApi.loadReportReasons();
    }

    /**
     * Ban (11) skips the confirm dialog and loads durations instead, because the chosen duration
     * becomes banUser's banTime. Codes 12 to 14 go through a confirm dialog and later
     * applyMemberAction; any other code does nothing.
     */
    public final void handleMenuAction(int action) {
        switch (action) {
            case 11: {
                new ControlEventTracker("button-moreshutup").addProperty("spm", PageTracker
                        .buildSpmId("more.shutup")).send();
                this.managementApi.loadBanDurations();
                break;
            }
            case 12: {
                // Codes 11 and 12 send the same event name and spm, so ban and unban clicks are
                // counted together.
                new ControlEventTracker("button-moreshutup").addProperty("spm", PageTracker
                        .buildSpmId("more.shutup")).send();
                this.mBindView.showMenuDiloag(action, R.string.publish_permit_talk, R.string
                        .publish_permit_talk_confirm);
                break;
            }
            case 13: {
                new ControlEventTracker("button-moreaddblack").addProperty("spm", PageTracker
                        .buildSpmId("more.addblack")).send();
                this.mBindView.showMenuDiloag(action, R.string.publish_add_black, R.string
                        .publish_add_black_content);
                break;
            }
            case 14: {
                new ControlEventTracker("button-moreaddblack").addProperty("spm", PageTracker
                        .buildSpmId("more.addblack")).send();
                this.mBindView.showMenuDiloag(action, R.string.publish_remove_black, R.string
                        .publish_remove_black_content);
                break;
            }
            default: {
                break;
            }
        }
    }

    public final void setFandomId(long fandomId) {
        this.fandomId = fandomId;
    }

    public final void banUser(long banTime, FansDetailModel user) {
        // The single user id is wrapped in a one-element list, and the subscriber is tagged 11 so
        // that a success sets the user's ban flag.
        execute(new BanUserCase(new BanRepository()).ban(this.fandomId, Arrays.asList(new Long[]{user.getUserId()}), banTime), new ActionSubscriber(11, user));
    }

    /**
     * Code 11 is not handled here, since a ban needs a duration and goes through banUser; any code
     * outside 12 to 14 sends no request.
     */
    public final void applyMemberAction(FansDetailModel user, int menuType) {
        switch (menuType) {
            case 12: {
                execute(new BanUserCase(new BanRepository()).unban(fandomId, Arrays.asList(new Long[]{user.getUserId()})), new ActionSubscriber(12, user));
                break;
            }
            case 13: {
                execute(new BlackListUserCase(new BlackListRepository()).addBlack(this.fandomId, Arrays.asList(new Long[]{user.getUserId()})), new ActionSubscriber(13, user));
                break;
            }
            case 14: {
                execute(new BlackListUserCase(new BlackListRepository()).removeBlack(this.fandomId, Arrays.asList(new Long[]{user.getUserId()})), new ActionSubscriber(14, user));
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Receives a use case's result and reflects it on the shared user model, so a menu built later
     * from that model shows the opposite action.
     */
    private final class ActionSubscriber extends BaseSubscriber {
        private final int actionType;
        private FansDetailModel userModel;

        private ActionSubscriber(int actionType, FansDetailModel userModel) {
            super();
            this.actionType = actionType;
            this.userModel = userModel;
        }

        @Override
        public final void onError(Throwable throwable) {
            // If ErrorHandler handles the error, the method returns early and leaves the model and
            // the toasts untouched; otherwise the error counts as a failed action.
            if (new ErrorHandler().handle(throwable)) {
                return;
            }

            this.updateUiState(false);
        }

        @Override
        public final void onNext(Object t) {
            // The cast assumes the use cases emit a Boolean. A null value would throw when it is
            // unboxed for updateUiState.
            Boolean result = (Boolean) t;
            super.onNext(result);
            this.updateUiState(result);
        }

        /**
         * For the adding actions (11, 13) the flag takes the value of success; for the removing
         * actions (12, 14) it takes the inverse. For example, a successful unban sets baned to
         * false, and a failed one sets it to true. An unknown actionType changes nothing.
         */
        private void updateUiState(boolean success) {
            switch (this.actionType) {
                case 13: {
                    this.userModel.setBlacked(success);
                    ToastHelper.show(success ? R.string.publish_black_success : R.string
                            .publish_black_fail);
                    break;
                }
                case 14: {
                    this.userModel.setBlacked(!success);
                    ToastHelper.show(success ? R.string.publish_unblack_success : R.string
                            .publish_unblack_fail);
                    break;
                }
                case 11: {
                    this.userModel.setBaned(success);
                    ToastHelper.show(success ? R.string.publish_ban_success : R.string
                            .publish_ban_fail);
                    break;
                }
                case 12: {
                    this.userModel.setBaned(!success);
                    ToastHelper.show(success ? R.string.publish_unban_success : R.string
                            .publish_unban_fail);
                    break;
                }
            }
        }
    }

}
