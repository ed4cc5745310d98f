/*
 * Shows the popup menu for a reply and acts on the chosen item: reply, open the reply detail,
 * delete after confirmation, report, or member moderation. It is the view for both
 * ReplyMenuPresenter and BanAndBlackPresenter, so their confirm dialogs, pickers and toasts come
 * back to it. The current reply's ids and the pending menuType are kept in fields, and later
 * dialog callbacks read them. For that reason setReply (which showMenu calls) must run before
 * handleMenuAction. destroy releases the listeners, presenters and fragment.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.components.menu;

import android.content.res.Resources;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.LongSparseArray;
import android.view.View;

import com.ali.music.ttanalytics_android.domain.ControlEventTracker;
import com.ali.music.ttanalytics_android.domain.PageTracker;
import com.youku.planet.community.R;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.reply.PostReplyModel;
import com.youku.planet.postpublish.publish.permission.model.PermissionModel;
import com.youku.planet.postpublish.publish.managment.IBanAndBlackView;
import com.youku.planet.postpublish.publish.reply.IReplyMenuView;
import com.youku.planet.postpublish.publish.reply.ReplyMenuPresenter;
import com.youku.planet.postpublish.publish.vote.model.VoteFormData;
import com.youku.planet.postpublish.publish.widget.richtext.DialogHelper;
import com.youku.uiframework.BaseFragment;
import com.youku.uikit.actionmenu.ActionMenuItem;
import com.youku.uikit.dialog.choice.ChoiceConfig;
import com.youku.uikit.dialog.choice.ChoiceDialog;
import com.youku.uikit.dialog.popup.IPopupAdapterData;
import com.youku.uikit.dialog.popup.OnSelectListener;
import com.youku.uikit.dialog.popup.PopupConfig;
import com.youku.uikit.dialog.popup.PopupDialog;
import com.youku.uikit.toast.ToastHelper;
import com.youku.utils.AppContextHolder;

import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

public final class ReplyMenuHolder implements IBanAndBlackView, IReplyMenuView {
    private BaseFragment fragment;
    private DeleteReplyListener deleteListener;
    private OnReplyListener replyListener;
    private int fromType;
    /**
     * Replies keyed by reply id. Entries are added by setReply and removed when a delete succeeds
     * or in destroy.
     */
    private LongSparseArray<PostReplyModel> replyModels;
    private BanAndBlackPresenter banPresenter;
    private long fandomId;
    private long userId;
    /**
     * Reply whose menu was opened last. Dialog and picker callbacks look up its model by this id
     * when they fire.
     */
    long replyId;
    /**
     * Options for the picker, filled in place by setConfig and cleared in destroy.
     */
    private VoteFormData voteConfig = new VoteFormData();
    final ReplyMenuPresenter replyPresenter;
    /**
     * Action waiting for a confirm dialog or a picker choice. Code 16 routes the picker to
     * reporting, code 11 to banning, and the confirm dialog passes the code to applyMemberAction.
     */
    private int menuType;
    /**
     * Stops a second picker from opening; it is reset when an option is chosen or the picker is
     * cancelled.
     */
    private boolean pickerShowing;
    private ChoiceConfig.ButtonCallback buttonCallback = new ChoiceConfig.ButtonCallback() {
        public final boolean onNegativeButtonClick() {
            return true;
        }

        public final boolean onPositiveButtonClick() {
            // Uses the menuType stored when the dialog opened. The current reply must still be in
            // replyModels, otherwise get returns null and getUser throws.
            ReplyMenuHolder.this.banPresenter.applyMemberAction(ReplyMenuHolder.this.replyModels.get(ReplyMenuHolder.this.replyId).getUser(), ReplyMenuHolder.this.menuType);
            return true;
        }
    };

    public ReplyMenuHolder(BaseFragment fragment, int fromType) {
        super();
        this.replyModels = new LongSparseArray<>();
        this.fragment = fragment;
        this.replyPresenter = new ReplyMenuPresenter(this);
        this.banPresenter = new BanAndBlackPresenter(this, fromType);
        this.fromType = fromType;
    }

    /**
     * The fragment is set to null here, so any dialog method called after destroy fails on it.
     */
    public final void destroy() {
        this.deleteListener = null;
        this.replyModels.clear();
        this.voteConfig.clear();
        this.replyPresenter.onDestroy();
        this.banPresenter.onDestroy();
        this.fragment = null;
    }

    public final void showMenu(FragmentActivity activity, PostReplyModel model, PermissionModel permissionModel, int fromType) {
        this.setReply(model);
        // Reads the userId that setReply just stored. The fromType argument, not the field,
        // decides whether the report item is shown.
        List<ActionMenuItem> menus = MenuItemBuilder.buildReplyMenu(userId, permissionModel, fromType);
        PopupConfig builder = new PopupConfig();
        builder.setItems(menus);
        builder.setOnSelectListener(new OnSelectListener() {
            public final void onSelect(View view, IPopupAdapterData data, int position) {
                // The selected item's id is one of the action codes from MenuItemBuilder.
                int menu = ((ActionMenuItem)data).getId();
                ReplyMenuHolder.this.handleMenuAction(menu);
            }
        });
        builder.setTitle("");
        PopupDialog.getInstance(builder).show(activity.getSupportFragmentManager(), "");
    }

    public final void setReply(PostReplyModel reply) {
        this.fandomId = reply.getFandomId();
        this.replyId = reply.getReplyId();
        // A reply without a user gets uid 0.
        long uid = reply.getUser() != null ? reply.getUser().getUserId() : 0L;
        this.userId = uid;
        this.replyModels.put(this.replyId, reply);
        this.banPresenter.setFandomId(reply.getFandomId());
    }

    public final void setDeleteReplyListener(DeleteReplyListener listener) {
        this.deleteListener = listener;
    }

    public final void setOnReplyListener(OnReplyListener listener) {
        this.replyListener = listener;
    }

    /**
     * Returns true for codes 7, 5, 16, 23 and 11 to 14, and false for any other code, which is
     * left unhandled.
     */
    public final boolean handleMenuAction(int action) {
        boolean consume = false;
        switch (action) {
            case 7: {
                if (this.replyListener != null) {
                    PostReplyModel reply = this.replyModels.get(this.replyId);
                    this.replyListener.reply(reply);
                }
                // the action counts as handled even without a listener
                consume = true;

                break;
            }
            case 5: {
                Resources resources = AppContextHolder.getContext().getResources();
                ChoiceConfig choiceConfig = ChoiceConfig.create("是否删除", true, resources
                        .getString(R.string.publish_delete), true, resources.getString(R.string
                        .publish_cancel), new ChoiceConfig.ButtonCallback() {

                    public final boolean onNegativeButtonClick() {
                        return true;
                    }

                    public final boolean onPositiveButtonClick() {
                        // replyId is read when the button is clicked, not when the dialog is
                        // built, so the reply deleted is the current one at click time.
                        ReplyMenuHolder.this.replyPresenter.deleteReply(ReplyMenuHolder.this.replyId);
                        return true;
                    }
                });
                ChoiceDialog.newInstance(choiceConfig).show(this.fragment.getFragmentManager(),
                        "PostDetailFragment");
                consume = true;
                break;
            }
            case 16: {
                PostReplyModel reply = this.replyModels.get(this.replyId);
                if (reply != null) {
                    // The reply's source decides which tracking event is sent; an unknown source
                    // sends none, but the report still goes ahead.
                    if ("post_detail_reply".equals(reply.mFrom)) {
                        new ControlEventTracker("button-replycardreport").addProperty("spm", PageTracker.buildSpmId("replycard.report")).send();
                    } else if ("post_detail_hot_reply".equals(reply.mFrom)) {
                        new ControlEventTracker("button-hotreplycardreport").addProperty("spm", PageTracker.buildSpmId("hotreplycard.report")).addProperty("fandom_id", String.valueOf(reply.getFandomId())).send();
                    } else if ("star_detail_reply".equals(reply.mFrom)) {
                        new ControlEventTracker("button-replycardreport").addProperty("spm", PageTracker
                                .buildSpmId("replycard.report")).addProperty("spm", "a2h3t.8605365.replycard.report").addProperty("fandom_id", String
                                .valueOf(reply.getFandomId())).addProperty("starcoming_id", String.valueOf(reply.getPostId())).send();
                    }
                }
                // Code 16 is stored before the reasons are loaded, so showPicker uses the
                // report-reason title and sends the choice to reportReply.
                this.menuType = action;
                this.banPresenter.loadReportReasons();
                consume = true;
                break;
            }
            case 23: {
                if (this.replyListener != null) {
                    PostReplyModel reply = this.replyModels.get(this.replyId);
                    this.replyListener.gotoReplyDedail(reply);
                }
                // the action counts as handled even without a listener
                consume = true;

                break;
            }
            case 11:
            case 12:
            case 13:
            case 14: {
                this.menuType = action;
                // menuType is stored first. The presenter then either loads durations (code 11) or
                // calls showMenuDiloag, which stores the same code again.
                this.banPresenter.handleMenuAction(action);
                consume = true;
                break;
            }
        }

        return consume;
    }

    @Override
    public final void deleteReplySuccess(long replyId) {
        // The model is read before it is removed so the listener still receives it; an unknown id
        // passes null to the listener.
        PostReplyModel reply = this.replyModels.get(replyId);
        this.replyModels.remove(replyId);
        if (this.deleteListener != null) {
            this.deleteListener.delete(reply);
        }
    }

    @Override
    public final void setConfig(VoteFormData formData) {
        // The lists are copied into the existing voteConfig object, which the picker reads, rather
        // than replacing that object.
        this.voteConfig.setOptionIdList(formData.getOptionIdList());
        this.voteConfig.setTextList(formData.getTextList());
    }

    @Override
    public final void showMenuDiloag(int menuType, @StringRes int titleRes, @StringRes int
            msgRes) {
        this.menuType = menuType;
        DialogHelper.showConfirmDialog(this.fragment, true, AppContextHolder.getContext().getString(titleRes), AppContextHolder
                .getContext().getString(msgRes), this.buttonCallback);
    }

    @Override
    public final void showPicker(int type) {
        if (this.pickerShowing) {
            return;
        }

        // pickerShowing takes DialogHelper's return value. The title is the report-reason string
        // for code 16 and the forbid-duration string for any other code.
        this.pickerShowing = DialogHelper.showPicker(this.fragment.getChildFragmentManager(), this
                .voteConfig, this.menuType == 16 ? R.string.publish_report_reason : R
                .string
                .publish_forbid_duration, new Action1<Integer>() {
            public final void call(Integer optionId) {
                ReplyMenuHolder.this.pickerShowing = false;
                // The chosen optionId is a reason id for a report or, for code 11, the ban time
                // (the int is widened to long). For other codes, choosing an option only clears
                // the flag.
                if (ReplyMenuHolder.this.menuType == 16) {
                    ReplyMenuHolder.this.replyPresenter.reportReply(ReplyMenuHolder.this.fandomId,
                            ReplyMenuHolder.this.replyId, optionId);
                } else if (ReplyMenuHolder.this.menuType == 11) {
                    ReplyMenuHolder.this.banPresenter.banUser(optionId, ReplyMenuHolder.this
                            .replyModels.get(ReplyMenuHolder.this.replyId).getUser());
                }
            }
        }, new Action0() {
            public final void call() {
                ReplyMenuHolder.this.pickerShowing = false;
            }
        });

    }

    @Override
    public final void showToast(@StringRes int contentRes) {
        ToastHelper.show(contentRes);
    }

    /**
     * Told when a reply delete succeeds, with the removed model or null.
     */
    public interface DeleteReplyListener {

        void delete(PostReplyModel postReplyModel);
    }

    /**
     * Receives the reply (7) and open-detail (23) actions; with no listener set, those actions are
     * still reported as handled.
     */
    public interface OnReplyListener {

        void reply(PostReplyModel postReplyModel);

        void gotoReplyDedail(PostReplyModel postReplyModel);
    }

}
