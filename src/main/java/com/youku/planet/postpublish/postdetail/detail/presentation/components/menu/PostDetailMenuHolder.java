/*
 * Shows a post's more menu and carries out the chosen action. showMenu fills a popup from
 * MenuItemBuilder and routes the picked id to handleMenuAction. That method shares, edits or
 * reports the post, passes member actions to BanAndBlackPresenter, or sends a ManagePostApi
 * request and mirrors a success on the local PostModel. As the presenter's IBanAndBlackView, it
 * shows confirm dialogs and option pickers. mMenuType remembers the last action, so their
 * callbacks know whether a picked option is a report reason or a ban duration.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.components.menu;

import android.view.View;

import com.youku.nav.NavRequest.NavBuilder;
import com.youku.planet.api.community.data.PostIdRO;
import com.youku.planet.api.community.definition.postservice.ManagePostApi;
import com.youku.planet.common.utils.ShareHelper;
import com.youku.planet.community.R;
import com.youku.planet.postpublish.publish.base.BaseSubscriber;
import com.youku.planet.postpublish.publish.data.error.ErrorHandler;
import com.youku.planet.postpublish.publish.managment.IBanAndBlackView;
import com.youku.planet.postpublish.publish.post.presentation.vo.PostModel;
import com.youku.planet.postpublish.publish.postmix.presentation.PostMixDataHolder;
import com.youku.planet.postpublish.publish.vote.model.VoteFormData;
import com.youku.planet.postpublish.publish.widget.richtext.DialogHelper;
import com.youku.uiframework.BaseFragment;
import com.youku.uiframework.IPageLifecycle;
import com.youku.uiframework.RxExecutor;
import com.youku.uikit.actionmenu.ActionMenuItem;
import com.youku.uikit.dialog.choice.ChoiceConfig;
import com.youku.uikit.dialog.popup.IPopupAdapterData;
import com.youku.uikit.dialog.popup.OnSelectListener;
import com.youku.uikit.dialog.popup.PopupDialog;
import com.youku.uikit.dialog.popup.PopupDialogBuilder;
import com.youku.uikit.toast.ToastHelper;
import com.youku.utils.AppContextHolder;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * The "more" menu of a post: the items MenuItemBuilder builds for the viewer, and their actions
 * (essence, stick, notice, delete, share, post id, report, and mute or blacklist of the author).
 */
public class PostDetailMenuHolder implements IBanAndBlackView {
    private final BaseFragment mFragment;
    /**
     * Created with this holder as its view and fandom 0, until setPostModel gives it the post's
     * fandom.
     */
    private final BanAndBlackPresenter mBanPresenter;
    private final RxExecutor mExecutor = new RxExecutor();
    /**
     * Filled by setConfig and read by showPicker; the object stays the same and only its lists
     * change.
     */
    private final VoteFormData mConfig = new VoteFormData();
    private PostModel mPost;
    /**
     * The last action taken; read later by the picker and confirm callbacks.
     */
    private int mMenuType;

    public PostDetailMenuHolder(BaseFragment fragment) {
        mFragment = fragment;
        mBanPresenter = new BanAndBlackPresenter(this, 0);
    }

    /**
     * The post must be non-null, since its fandom id is read at once.
     */
    public void setPostModel(PostModel post) {
        mPost = post;
        mBanPresenter.setFandomId(post.getFandomId());
    }

    IPageLifecycle[] getPageLifecycles() {
        // The host has to dispatch both entries; the second disposes the shared executor on
        // destroy. Each call builds a new wrapper around that same executor.
        return new IPageLifecycle[]{mBanPresenter, new IPageLifecycle() {
            @Override
            public void onResume() {
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onDestroy() {
                mExecutor.dispose();
            }
        }};
    }

    public void showMenu(View anchor) {
        // Does nothing before a post is set.
        if (mPost == null) {
            return;
        }
        PopupDialogBuilder config = new PopupDialogBuilder();
        config.setItems(MenuItemBuilder.buildPostMenu(mPost));
        config.setTitle(MenuTitleProvider.getPostMenuTitle(mPost));
        config.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(View view, IPopupAdapterData data, int position) {
                // Every item the builder returns must be an ActionMenuItem, since the picked one
                // is cast.
                handleMenuAction(((ActionMenuItem) data).getId());
            }
        });
        PopupDialog.getInstance(config).show(mFragment.getFragmentManager(), "post_menu");
    }

    /**
     * True when the action is one of this menu's.
     */
    public boolean handleMenuAction(int action) {
        // Stored before dispatch so later dialog callbacks see this action. No post check is made
        // here, unlike showMenu; the branches read mPost directly.
        mMenuType = action;
        switch (action) {
            case 6:
                ShareHelper.share(mPost, mFragment.getActivity(), mFragment.getView());
                return true;
            case 8:
                ToastHelper.show(String.valueOf(mPost.getPostId()));
                return true;
            case 9:
                return true;
            case 22:
                // The editor reads the post from the holder in re-edit mode.
                PostMixDataHolder.getInstance().setReeditData(mPost);
                // A post whose content holds a vote model reopens in the vote editor and others in
                // the mixed-post editor, both with editMode 1 and the post's fandom id.
                boolean vote = mPost.getContent() != null && mPost.getContent().getPostVoteModel() != null;
                new NavBuilder().setPageName(vote ? "fans_vote_create" : "fans_mix_post_create").addNumberParameter("editMode", 1)
                        .addNumberParameter("fandom_id", mPost.getFandomId()).build().navigate();
                return true;
            case 15:
                // Report reasons load through a ManagementPresenter that takes this holder as its
                // view.
                new com.youku.planet.postpublish.publish.managment.ManagementPresenter(this).loadReportReasons();
                return true;
            case 11:
            case 12:
            case 13:
            case 14:
                // Actions 11 to 14 go unchanged to the ban presenter.
                mBanPresenter.handleMenuAction(action);
                return true;
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 20:
            case 21:
                // These actions go straight to the server with reason 0.
                managePost(action, 0);
                return true;
            default:
                return false;
        }
    }

    private void managePost(final int action, long reasonId) {
        // The request carries the post's id and fandom, the action and the reason.
        PostIdRO ro = new PostIdRO();
        ro.mId = mPost.getPostId();
        ro.mFandomId = mPost.getFandomId();
        ro.mAction = action;
        ro.mReasonId = reasonId;
        mExecutor.execute(new ManagePostApi(ro).toObservable(), new BaseSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean result) {
                ToastHelper.show(R.string.publish_operate_success);
                // On success the local post mirrors the change: 4 closes the page, 0 and 1 turn
                // essence on and off, 2 and 3 stick, 20 and 21 notice. Tracing 3: it is not 4,
                // above 1 and at most 3, so stick becomes false. Action 15 matches no branch and
                // only shows the toast.
                if (action == 4) {
                    mFragment.finish();
                } else if (action <= 1) {
                    mPost.setEssence(action == 0);
                } else if (action <= 3) {
                    mPost.setStick(action == 2);
                } else if (action >= 20) {
                    mPost.setNotice(action == 20);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures go to ErrorHandler and leave the post unchanged.
                new ErrorHandler().handle(e);
            }
        });
    }

    @Override
    public void showMenuDiloag(int menuType, int titleRes, int msgRes) {
        // The positive button applies a member action to the post's author, using mMenuType as it
        // stands at click time.
        mMenuType = menuType;
        DialogHelper.showConfirmDialog(mFragment, true, AppContextHolder.getContext().getString(titleRes),
                AppContextHolder.getContext().getString(msgRes), new ChoiceConfig.ButtonCallback() {
                    @Override
                    public boolean onPositiveButtonClick() {
                        mBanPresenter.applyMemberAction(mPost.getUser(), mMenuType);
                        return true;
                    }

                    @Override
                    public boolean onNegativeButtonClick() {
                        return true;
                    }
                });
    }

    @Override
    public void setConfig(VoteFormData formData) {
        // The lists are copied into the holder's own form data.
        mConfig.setOptionIdList(formData.getOptionIdList());
        mConfig.setTextList(formData.getTextList());
    }

    @Override
    public void showPicker(int type) {
        // When mMenuType is 15, the picker is titled as report reasons and the picked id becomes
        // the report reason. Any other type titles it as a ban duration and bans the author for
        // that option. Cancel does nothing.
        DialogHelper.showPicker(mFragment.getChildFragmentManager(), mConfig,
                mMenuType == 15 ? R.string.publish_report_reason : R.string.publish_forbid_duration, new Action1<Integer>() {
                    @Override
                    public void call(Integer optionId) {
                        if (mMenuType == 15) {
                            managePost(15, optionId);
                        } else {
                            mBanPresenter.banUser(optionId, mPost.getUser());
                        }
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                    }
                });
    }

    @Override
    public void showToast(int contentRes) {
        ToastHelper.show(contentRes);
    }
}
