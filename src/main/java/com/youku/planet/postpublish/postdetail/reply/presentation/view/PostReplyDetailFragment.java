/*
 * Shows one reply to a post, with its paged list of comments beneath it, and lets the user like
 * the reply, comment on it or on one of its comments, and act on it from a popup menu. The base
 * paging fragment builds the header through PostReplyHolder, the list through
 * PostReplyDetailAdapter and the footer. Three presenters, created in initialize(), load data and
 * send actions. They call back into this fragment's view methods, such as setReplyModel,
 * renderComment, updateComments, commentSuccess and commentFail. The fields mCurCommentId,
 * mReplyUserName and mFromPostDetail are shared between the click handlers and those callbacks,
 * and decide which comment the next send answers and what hint the input shows.
 */
package com.youku.planet.postpublish.postdetail.reply.presentation.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import com.ali.music.ttanalytics_android.domain.ControlEventTracker;
import com.ali.music.ttanalytics_android.domain.PageTracker;
import com.youku.nav.NavRequest.NavBuilder;
import com.youku.planet.autoplay.community.VideoPlayHelper;
import com.youku.planet.autoplay.videoplay.view.IVideoActivity;
import com.youku.planet.common.utils.UserProfileNavigator;
import com.youku.planet.common.vo.Extra;
import com.youku.planet.community.R;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.reply.PostCommentModel;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.reply.PostReplyModel;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.menu.MenuItemBuilder;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.menu.ReplyMenuHolder;
import com.youku.planet.postpublish.postdetail.detail.presentation.model.CommentListResult;
import com.youku.planet.postpublish.postdetail.detail.presentation.presenter.LikePresenter;
import com.youku.planet.postpublish.postdetail.detail.presentation.view.ILikeView;
import com.youku.planet.postpublish.postdetail.detail.presentation.view.PagingListWithActionBarFragment;
import com.youku.planet.postpublish.postdetail.reply.presentation.DeleteCommentClickListener;
import com.youku.planet.postpublish.publish.base.args.PublishArgs;
import com.youku.planet.postpublish.publish.base.view.adapter.BaseQuickAdapter;
import com.youku.planet.postpublish.publish.base.view.adapter.ItemViewAdapter;
import com.youku.planet.postpublish.publish.common.UserRoleHelper;
import com.youku.planet.postpublish.publish.common.UserIdentityUtils;
import com.youku.planet.postpublish.publish.common.helper.PostReplyHolder;
import com.youku.planet.postpublish.publish.permission.model.PermissionModel;
import com.youku.planet.postpublish.publish.post.presentation.presentation.IReplyCommentView;
import com.youku.planet.postpublish.publish.post.presentation.presentation.IReplyView;
import com.youku.planet.postpublish.publish.reply.FansDetailModel;
import com.youku.planet.postpublish.publish.reply.ILike;
import com.youku.planet.postpublish.publish.widget.DragUpdateListView;
import com.youku.planet.postpublish.publish.widget.comment.CommentTextView;
import com.youku.planet.postpublish.publish.widget.comment.CommentUser;
import com.youku.planet.postpublish.publish.widget.draglistview.IPagingListAdapter;
import com.youku.planet.usersystem.UserSession;
import com.youku.uiframework.widget.StateView;
import com.youku.uikit.IconTextTextView;
import com.youku.uikit.dialog.choice.ChoiceConfig;
import com.youku.uikit.dialog.choice.ChoiceDialog;
import com.youku.uikit.dialog.popup.IPopupAdapterData;
import com.youku.uikit.dialog.popup.OnSelectListener;
import com.youku.uikit.dialog.popup.PopupConfig;
import com.youku.uikit.dialog.popup.PopupDialog;
import com.youku.uikit.dialog.popup.PopupItem;
import com.youku.uikit.dialog.waiting.WaitingDialog;
import com.ali.music.multiimageselector.view.MultiGifImageView;
import com.youku.uikit.toast.ToastHelper;
import com.youku.utils.AppContextHolder;
import com.youku.utils.CollectionUtils;
import com.youku.utils.CountFormatter;
import com.youku.utils.EnvironmentUtils;
import com.youku.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 描述：回复详情页
 */
public class PostReplyDetailFragment extends PagingListWithActionBarFragment implements ILikeView,
        IPostReplyDetailView, BaseQuickAdapter.OnChildClickListener, IReplyView, CommentTextView.OnCommentClickListener {

    /**
     * Comment id that targets the reply itself rather than one of its comments; it is also the
     * fallback when the page arguments carry no "KEY_COMMENT_ID".
     */
    public static final int DEFAULT_COMMENT_ID = 0;

    /**
     * Id of the reply shown, read from the page arguments in onCreate and handed to
     * ReplyDetailPresenter in initialize().
     */
    private long mReplyId;
    /**
     * Comment id passed to sendReply as the target of the next send; it changes on content clicks,
     * when comments load and on resets.
     */
    private long mCurCommentId;
    /**
     * Created lazily by showWaitingDialog and set back to null on dismiss, so each later show gets
     * a fresh dialog.
     */
    private WaitingDialog mLoadingDialog;

    /**
     * Loaded once on the first like animation, then reused for every later one.
     */
    private Animation mLikePostAnimation;

    private LikePresenter mLikePresenter;
    private ReplyPresenter mPostCommentPresenter;
    private ReplyDetailPresenter mReplyDetailPresenter;

    private ReplyCommentView mCommentView;

    private PostReplyHolder mHeaderHelper;
    private PostReplyDetailAdapter mReplyDetailAdapter;
    private ReplyMenuHolder mReplyMenuHolder;

    /**
     * Stays null until setReplyModel gets a non-null model; the send callback and the menu click
     * return early while it is null.
     */
    private PostReplyModel mReplyModel;
    /**
     * One-shot flag: when true, the next updateInputState opens the keyboard and then clears it.
     */
    private boolean mFromPostDetail;
    /**
     * Nickname shown in the reply hint. It is set only by onLoadReplyModel and cleared to null
     * whenever the target goes back to the reply itself.
     */
    private String mReplyUserName = null;

    @Override
    protected boolean needNumberFooterView() { return false; }

    @Override
    public boolean needAnalytics() {
        return false;
    }

    @Override
    protected boolean needMenuAction() { return false;}

    @Override
    protected int listViewLayoutId() {
        return R.layout.publish_reply_detail_layout;
    }

    @Override
    public boolean needAutoSateView() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mReplyId = PublishArgs.getReplyId(this);
        // A missing "KEY_COMMENT_ID" yields DEFAULT_COMMENT_ID, so the page then starts out
        // replying to the reply itself.
        mCurCommentId = getParams().getLong("KEY_COMMENT_ID", DEFAULT_COMMENT_ID);
        // The "showKeyboard" argument seeds the one-shot flag that updateInputState reads after
        // the first comment load.
        mFromPostDetail = getParams().getBoolean("showKeyboard", false);
        mReplyMenuHolder = new ReplyMenuHolder(this, 1);
        // After a delete from the reply menu, the page closes and a local broadcast announces the
        // deletion to any registered receivers.
        mReplyMenuHolder.setDeleteReplyListener(new ReplyMenuHolder.DeleteReplyListener() {
            @Override
            public void delete(PostReplyModel replyModel) {
                closePage();
                Intent intent = new Intent("com.youku.plant.action.DELETE_COMMENT");
                LocalBroadcastManager.getInstance(AppContextHolder.getAppContext()).sendBroadcast(intent);
            }
        });
    }

    @Override
    protected void onContentViewInflated(View contentView) {
        super.onContentViewInflated(contentView);
        // Creates the presenters here, before the send callback below is registered, because that
        // callback uses them.
        initialize();

        //处理video的滑动关闭和开启
        if (getActivity() instanceof IVideoActivity
                && ((IVideoActivity) getActivity()).getVideoHelper() != null) {
            getListView().addOnScrollListener(((IVideoActivity) getActivity()).getVideoHelper().createScrollListener(getListView()));
        }

        mCommentView = (ReplyCommentView) contentView.findViewById(R.id.chat_input_view_comment);
        // Runs when the user sends text. The send button is re-enabled on every early exit except
        // a null model, and it is disabled just before the network send.
        mCommentView.setOnCommentCallback(new Action1<String>() {

            @Override
            public void call(String text) {
                if (mReplyModel == null) {
                    return;
                }

                // If ensureLoggedIn() returns true, the send is dropped and the button is enabled
                // again.
                if (ReplyDetailPresenter.ensureLoggedIn()) {
                    mCommentView.setSendEnable(true);
                    return;
                }
                // If canReply() is false, the send is dropped and the guardian join dialog is
                // shown instead.
                if (!mReplyDetailPresenter.canReply()) {
                    showAddGuardian();
                    mCommentView.setSendEnable(true);
                    return;
                }

                showToast(R.string.publish_reply_sending_hint);
                getCommentView().setSendEnable(false);
                // The target is mCurCommentId, so the text goes either to the reply
                // (DEFAULT_COMMENT_ID) or to the comment picked earlier; the result comes back
                // through commentSuccess or commentFail.
                mPostCommentPresenter.sendReply(mReplyModel.getFandomId(), mReplyModel.getReplyId(), mCurCommentId, text, false);
                new ControlEventTracker("button-toolbarsendreply").addProperty("spm", "a2h3t.8518022.0.0").send();
            }
        });
    }

    @Override
    protected View onCreateHeaderView(LayoutInflater inflater, ListView parent) {
        // The header holder is created here and used later by onCreateAdapter, setReplyModel and
        // getReplyDetailHeaderHelper, so this has to run before them.
        mHeaderHelper = new PostReplyHolder(parent);
        // The praise button passes the current mReplyModel and the header's praise view to
        // LikePresenter.praise.
        mHeaderHelper.setPraiseAction(new Action0() {
            @Override
            public void call() {
                mLikePresenter.praise(mReplyModel, mHeaderHelper.getPraiseView());
            }
        });
        return mHeaderHelper.getRootView();
    }

    @Override
    protected View onCreateFooterView(LayoutInflater inflater, ListView parent) {
        return inflater.inflate(R.layout.fandom_post_reply_no_more_content, parent, false);
    }

    @Override
    protected IPagingListAdapter onCreateAdapter(DragUpdateListView parent, Context context) {
        // getContext() is overridden below to return the application context, so the adapter is
        // given that context.
        mReplyDetailAdapter = new PostReplyDetailAdapter(getContext());
        mReplyDetailAdapter.setOnChildClickListener(this);
        // Child long clicks are switched off for this list.
        mReplyDetailAdapter.setOnChildLongClickListener(null);
        mReplyDetailAdapter.setOnCommentClickListener(this);
        mReplyDetailAdapter.setGetFragmentManagerListener(new PostReplyDetailAdapter.GetFragmentManagerListener() {
            @Override
            public FragmentManager getFragmentManager() {
                return PostReplyDetailFragment.this.getFragmentManager();
            }
        });
        mReplyDetailAdapter.setOnDeleteCommentClickListener(new DeleteCommentClickListener() {
            @Override
            public void onDeleteCommentClickListener(long commentId) {
                // A delete request from a comment row goes to the presenter; on success the
                // presenter calls removeComment to drop that row.
                mReplyDetailPresenter.deleteComment(commentId);
            }
        });
        parent.setDivider(null);
        // The adapter is also handed to the header holder, so this relies on onCreateHeaderView
        // having already created mHeaderHelper.
        mHeaderHelper.setAdapter(mReplyDetailAdapter);
        return mReplyDetailAdapter;
    }

    private void initialize() {
        mReplyDetailPresenter = new ReplyDetailPresenter(this, mReplyId);
        mPostCommentPresenter = new ReplyPresenter(this);
        mLikePresenter = new LikePresenter(this);
    }

    @Override
    public void onPause() {
        // Any playing video is paused and then stopped before the fragment pauses; after that the
        // soft keyboard is hidden.
        if (getActivity() instanceof IVideoActivity) {
            ((IVideoActivity) getActivity()).getVideoHelper().pause();
            ((IVideoActivity) getActivity()).getVideoHelper().stop();
        }
        super.onPause();
        mCommentView.hideInputMethod();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReplyMenuHolder != null) {
            mReplyMenuHolder.destroy();
        }

        // Only the list's players are released, and only when the host is an IVideoActivity with a
        // non-null helper.
        if (getActivity() instanceof IVideoActivity) {
            VideoPlayHelper videoHelper = ((IVideoActivity) getActivity()).getVideoHelper();
            if (videoHelper != null) {
                videoHelper.release(getListView());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the header and tears down all three presenters when the view goes away; they are
        // created again in onContentViewInflated.
        mHeaderHelper.reset();
        mLikePresenter.onDestroy();
        mReplyDetailPresenter.onDestroy();
        mPostCommentPresenter.onDestroy();
    }

    // 点赞相关的处理
    @Override
    public void renderLikeViewStatus(ILike likeDetailModel, IconTextTextView praiseView) {
        // The cast holds because the only models liked on this page are PostReplyModel instances.
        initPostReply((PostReplyModel) likeDetailModel, praiseView);
    }

    @Override
    public void showLikeAnimation(IconTextTextView praiseView) {
        if (mLikePostAnimation == null) {
            mLikePostAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.xml_like_post);
        }
        praiseView.startAnimation(mLikePostAnimation);
    }

    @Override
    public void startPlayFirstVideo() {
        // Defers the start by 200 ms through the list view's queue, and then plays only when the
        // host is an IVideoActivity.
        getListView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() instanceof IVideoActivity) {
                    ((IVideoActivity) getActivity()).getVideoHelper().playFirst(getListView());
                }
            }
        }, 200);
    }

    @Override
    public void registerPageLifecycles() {
        super.registerPageLifecycles();
        // Registers the three presenters from initialize() for page lifecycle events, so they must
        // already exist when this runs.
        registerPageLifecycle(mReplyDetailPresenter);
        registerPageLifecycle(mPostCommentPresenter);
        registerPageLifecycle(mLikePresenter);
    }

    @Override
    public void onReloadData(int pageNo, boolean turnPage) {
        // Only the page number is passed on; turnPage is ignored.
        mReplyDetailPresenter.loadComments(pageNo);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Add the ban and blacklist items the permissions allow for the replier
     *
     * @param menuIds menu id list
     * @param replier the replier's info
     */
    private static void addBanAndBlack(List<Integer> menuIds, PermissionModel permissionVO, FansDetailModel replier) {
        // Each pair adds at most one id, chosen by the replier's current state. For example, a
        // banned replier with canUnban gets 12, and a non-banned one with canBan gets 11; the
        // blacklist pair works the same way with 14 and 13.
        if (permissionVO.canUnban() && replier.isBaned()) {
            menuIds.add(12);
        }
        if (permissionVO.canBan() && !replier.isBaned()) {
            menuIds.add(11);
        }
        if (permissionVO.canRemoveBlack() && replier.isBlacked()) {
            menuIds.add(14);
        }
        if (permissionVO.canAddBlack() && !replier.isBlacked()) {
            menuIds.add(13);
        }
    }

    @Override
    public void setReplyModel(PostReplyModel replyModel) {
        // A null model is ignored, so the page keeps whatever state it had.
        if (replyModel == null) {
            return;
        }
        mReplyMenuHolder.setReply(replyModel);
        mReplyModel = replyModel;
        // The title is built from a format string filled with the reply's floor number.
        setTitle(String.format(getString(R.string.publish_reply_menu_title), replyModel.getFloor()));
        // Draws the header like button from the model's liked flag and praise count.
        renderLikeViewStatus(replyModel, mHeaderHelper.getPraiseView());
        mReplyDetailAdapter.setReplyDetailUser(mReplyModel.getUser());
        mReplyDetailAdapter.setFandomType(mReplyModel.mFandomType);

        // Records the fandom id on the analytics page so later events carry it.
        PageTracker.updatePageProperty(getActivity(), "fandom_id",
                String.valueOf(mReplyModel.getFandomId()));
    }

    @Override
    public void onChildClick(View view, ItemViewAdapter itemViewAdapter) {
        int viewId = view.getId();
        // Dispatches a row child click by view id; avatar and nickname open the replier's profile
        // only when its home data is present.
        if (viewId == R.id.itv_menu_more) {
            onMenuClicked();
        } else if (viewId == R.id.ahi_image) {
            previewPic(view);
        } else if (viewId == R.id.tv_nickname || viewId == R.id.niv_avatar) {
            if (mReplyModel != null && mReplyModel.mUserHomeVO != null) {
                mReplyModel.mUserHomeVO.mSpmCD = "replycard.user";
                UserProfileNavigator.navigate(mReplyModel.mUserHomeVO);
            }
        } else if (viewId == R.id.gif_post_detail) {
            onGifClicked(view);
        } else {
            // reset input edit hint
            mCommentView.resetEditHint(getString(R.string.fandom_soft_tips));
            mCommentView.hideInputMethod();
            mReplyUserName = null;
            mCurCommentId = DEFAULT_COMMENT_ID;
        }

    }

    private void onGifClicked(View view) {
        if (view instanceof MultiGifImageView) {
            // The first tap broadcasts "stop_gif" and then plays this view as a GIF. A tap while
            // it is playing stops it and opens the picture preview.
            if (!((MultiGifImageView) view).isGifRunning()) {
                LocalBroadcastManager.getInstance(AppContextHolder.getAppContext()).sendBroadcast(new Intent("stop_gif"));
                ((MultiGifImageView) view).showAsGif();
            } else {
                ((MultiGifImageView) view).stopGif();
                previewPic(view);
            }
        }
    }

    private void previewPic(View view) {
            // The tapped view's tag holds its image URL, which is looked up in the reply's picture
            // list. A URL that is not found gives -1, which is clamped to 0, so the preview then
            // opens at the first picture.
            String currentUrl = (String) view.getTag(R.id.tag_view_holder);
            ArrayList<String> list = (ArrayList<String>) mReplyModel.getContent().getPicUrls();
            int curIndex = list.indexOf(currentUrl);
            int index = Math.max(0, curIndex);
            PublishArgs.previewPictures(list, index, "defalut");
    }

    private void onMenuClicked() {
        // The list is built in a fixed order, and that order is the order of the popup items; no
        // popup is shown when the model or its user is null.
        final List<Integer> menuList = new ArrayList<>();
        if (mReplyModel == null) {
            return;
        }
        FansDetailModel replier = mReplyModel.getUser();
        if (replier == null) {
            return;
        }

        long replierId = replier.getUserId();

        PermissionModel permissionVO = mReplyModel.getPermissionVO();

        // Id 7 is always offered, and it is the one id handled here by opening the input.
        menuList.add(7);

        // Id 16 needs canReportReply, a replier that is not an admin, and a fandom type other than
        // 2.
        if (permissionVO.canReportReply() && !UserRoleHelper.isAdmin(replierId) && !isGuardian()) {
            menuList.add(16);
        }

        // Id 5 is added when canDeleteAnyReply is true, or when canDeleteOwnReply is true and the
        // replier is an admin according to UserRoleHelper.
        if ((permissionVO.canDeleteOwnReply() && UserRoleHelper.isAdmin(replierId)) || permissionVO.canDeleteAnyReply())
            menuList.add(5);

        // Id 19 is always listed; it opens the parent post only when the post id is positive.
        menuList.add(19);

        // Ban and blacklist ids are added only when MenuItemBuilder allows user actions for this
        // replier and the fandom type is not 2.
        if (MenuItemBuilder.shouldShowUserActions(replier.getUserId(), replier.getFanCommunityUserIdentity(),
                permissionVO) && !isGuardian()) {
            addBanAndBlack(menuList, permissionVO, mReplyModel.getUser());
        }

        List<IPopupAdapterData> menuData = new ArrayList<>();
        // Each menu id is used directly as an index into this string array, so the array needs an
        // entry at every id used, up to index 19.
        String[] menuArray = AppContextHolder.getAppContext().getResources().getStringArray(R.array.publish_menu_title);

        if (CollectionUtils.isNotEmpty(menuList)) {
            for(Integer menuId : menuList) {
                menuData.add(new PopupItem(menuArray[menuId], menuId));
            }
        }

        PopupConfig builder = new PopupConfig();
        builder.setItems(menuData);
        builder.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(View v, IPopupAdapterData item, int position) {
                int menuId = ((PopupItem) item).getId();
                // Id 7 opens the keyboard after 200 ms. The hint names mReplyUserName unless it is
                // blank or the literal text "null", in which case the generic hint is used.
                if (menuId == 7) {
                    mCommentView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String replyName = "";
                            if (StringUtils.isNotBlank(mReplyUserName) && !"null".equals(mReplyUserName)) {
                                replyName = mReplyUserName;
                            }
                            if (StringUtils.isBlank(replyName)) {
                                mCommentView.resetEditHint(getString(R.string.fandom_soft_tips));
                            } else {
                                mCommentView.resetEditHint(String.format(getString(R.string.fandom_soft_reply_tips), replyName));
                            }

                            mCommentView.showInputMethod();
                        }
                    }, 200);

                } else if (menuId == 19
                        && mReplyModel != null
                        && mReplyModel.getPostId() > 0) {
                    // A target type of 0 opens the post detail page; any other type opens the
                    // other page with an spm parameter.
                    if (mReplyModel.mTargetType == 0) {
                        new NavBuilder()
                                .setPageName("fans_post_detail")
                                .addNumberParameter("id", mReplyModel.getPostId())
                                .build().navigate();
                    } else {
                        new NavBuilder().setPageName("fans_star_coming")
                                .addNumberParameter("id", mReplyModel.getPostId()).addParameter("spm", "a2h3t.8518022.menu.look").build().navigate();
                    }
                } else {
                    // Every other id goes to ReplyMenuHolder, including id 19 when the post id is
                    // not positive.
                    mReplyMenuHolder.handleMenuAction(menuId);
                }
            }
        });
        builder.setTitle("");
        // The popup is shown with an empty title and an empty fragment tag.
        PopupDialog.getInstance(builder).show(getFragmentManager(), "");
    }

    @Override
    public void onClickContent(CommentTextView itemView, CommentUser user) {
        // ignore click to self
        if (user == null || UserIdentityUtils.isSelf(user.getUserId())) {
            return;
        }

        String replyHint;
        // A name equal to the text "null" is shown as an empty name in the hint.
        if ("null".equals(user.getName())) {
            replyHint = "";
        } else {
            replyHint = user.getName();
        }
        mCommentView.resetEditHint(String.format(getString(R.string.fandom_soft_reply_tips), replyHint));
        mCommentView.showInputMethod();
        // Makes this comment the target of the next send; mReplyUserName is left unchanged.
        mCurCommentId = user.getCommentId();
    }

    @Override
    public void onClickUser(CommentTextView itemView, CommentUser user) {
        // Opens the user's profile only when home data is present, and tags it with the
        // comment-user spm value.
        if (user.mUserHomeVO != null) {
            user.mUserHomeVO.mSpmCD = "replycomment.user";
            UserProfileNavigator.navigate(user.mUserHomeVO);
        }
    }

    @Override
    public Context getContext() {
        // Returns the application context rather than the activity.
        return getActivity().getApplicationContext();
    }

    @Override
    public PostReplyHolder getReplyDetailHeaderHelper() {
        return mHeaderHelper;
    }

    @Override
    public void closePage() {
        onBackPressed();
    }

    @Override
    public void showWaitingDialog() {
        // Creates the dialog on first use and shows it only when it is not already showing, so
        // repeated calls do not stack dialogs.
        if (mLoadingDialog == null) {
            mLoadingDialog = new WaitingDialog();
        }
        if (!mLoadingDialog.isDialogShowing()) {
            mLoadingDialog.showDialog(getActivity());
        }
    }

    @Override
    public void dismissWaitingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isDialogShowing()) {
            mLoadingDialog.dismissDialog();
            mLoadingDialog = null;
        }
    }

    @Override
    public void showToast(int resId) {
        ToastHelper.show(resId);
    }

    @Override
    public void hideLoading() {
        setState(StateView.State.SUCCESS);
    }

    @Override
    public void showLoading() {
        setState(StateView.State.LOADING);
    }

    @Override
    public void showError() {
        // With no network the page shows FAILED; with a network it shows NO_DATA.
        if(!EnvironmentUtils.Network.isNetworkConnected()) {
            setState(StateView.State.FAILED);
        }else{
            setState(StateView.State.NO_DATA);
        }
    }

    @Override
    public void showRetry() {
        setState(StateView.State.NO_DATA);
    }

    @Override
    public void hideRetry() {
        setState(StateView.State.FAILED);
    }

    public IReplyCommentView getCommentView() {
        return mCommentView;
    }

    @Override
    public void commentSuccess(long commentId) {
        // After a successful send, the target goes back to the reply itself, the input is reset,
        // and the comments reload from the start.
        resetCommentStatus();
        showToast(R.string.fandom_comment_success);
        getCommentView().resetView();

        loadComments();
    }

    @Override
    public void commentFail(boolean serverError) {
        // A toast appears only for server errors, but the send button is always enabled again so
        // the user can retry.
        if (serverError) {
            showToast(R.string.fandom_comment_failed);
        }
        getCommentView().setSendEnable(true);
    }

    @Override
    public void removeComment(long commentId) {
        // Removes only the adapter row whose comment id matches.
        mReplyDetailAdapter.deleteByCommentId(commentId);
    }

    private void resetCommentStatus() {
        mReplyUserName = null;
        // DEFAULT_COMMENT_ID means the reply itself is the target.
        mCurCommentId = DEFAULT_COMMENT_ID;
    }

    @Override
    public void renderComment(int page, CommentListResult data) {
        // Must run before updateInputState, because it may set mFromPostDetail and mReplyUserName,
        // which that method reads.
        onLoadReplyModel(data);
        updateInputState();
    }

    @Override
    public void updateComments(int page, List<PostCommentModel> pagingData, Extra extra) {
        // Sets the adapter's admin flag before the rows are bound, so rows drawn for this page use
        // the current right.
        mReplyDetailAdapter.setAdmin(mReplyDetailPresenter.hasAdminRight());
        updateDataList(page, pagingData, extra);
    }

    @Override
    public void updateFollowStatus(boolean followStatus) {
        if(mReplyModel != null) {
            mReplyModel.setFollowFandom(followStatus);
        }
    }

    @Override
    public void updateInputState() {
        // The one-shot path: it clears the flag, names the target user in the hint when one is
        // known and is not "null", and opens the keyboard. Later loads only reset the generic
        // hint.
        if (mFromPostDetail) {
            mFromPostDetail = false;
            if (mReplyUserName != null && ! "null".equals(mReplyUserName)) {
                String replyName = mReplyUserName;
                mCommentView.resetEditHint(String.format(getString(R.string.fandom_soft_reply_tips), replyName));
            }
            mCommentView.showInputMethod();
        } else {
            mCommentView.resetEditHint(getString(R.string.fandom_soft_tips));
        }
    }

    /**
     * 初始化点赞的状态
     *
     * @param model 点赞的对象
     */
    private void initPostReply(PostReplyModel model, final IconTextTextView praiseView) {
        // Picks the liked or not-liked styling; both show the formatted count.
        if (model.isLiked()) {
            onPostPraised(model.getPraiseCount(), praiseView);
        } else {
            onPostUnPraised(model.getPraiseCount(), praiseView);
        }
    }

    private void onPostPraised(long praiseCount, final IconTextTextView praiseView) {
        praiseView.setText(CountFormatter.formatCount(praiseCount));
        // A count of 0 hides the count text, leaving only the icon; a count of 3 shows "3" as
        // formatted by CountFormatter.
        praiseView.getTextView().setVisibility((praiseCount > 0) ? View.VISIBLE : View.GONE);
        praiseView.setIconText(R.string.icon_quanjuyizan);
        // Only the icon colour is set here, so the text keeps its current colour.
        praiseView.setIconTextColor(getResources().getColor(R.color.ykp_c11));
    }

    private void onPostUnPraised(int praiseCount, final IconTextTextView praiseView) {
        praiseView.setText(CountFormatter.formatCount(praiseCount));
        praiseView.getTextView().setVisibility((praiseCount > 0) ? View.VISIBLE : View.GONE);
        praiseView.setIconText(R.string.icon_quanjudianzan);
        int color = getResources().getColor(R.color.ykp_c4);
        // Text and icon share the same colour resource.
        praiseView.setTextColor(color);
        praiseView.setIconTextColor(color);
    }

    @NonNull
    private void onLoadReplyModel(CommentListResult data) {
        // 如果是回复给楼主的新
        if (mCurCommentId == DEFAULT_COMMENT_ID) {
            return;
        }

        // 查找要回复的评论
        for (PostCommentModel comment : data.getComments()) {
            if (comment.getCommentId() == mCurCommentId) {
                if (UserIdentityUtils.isSelf(comment.getUser().getUserId())) {
                    mCurCommentId = DEFAULT_COMMENT_ID;
                } else {
                    mFromPostDetail = true;
                    mReplyUserName = comment.getUser().getNickName();
                }
                break;
            }
        }
    }

    private void loadComments() {
        // Clears the presenter's paging extras before reloading, so the list restarts from the
        // beginning.
        mReplyDetailPresenter.clearExtra();
        mReplyDetailPresenter.reloadComments();
    }

    private boolean isGuardian() {
        // True only when a model is loaded and its fandom type is 2.
        if (mReplyModel != null && mReplyModel.mFandomType == 2) {
            return true;
        }

        return false;
    }

    private void showAddGuardian() {
        final Resources res = getResources();
        // Shown when the presenter says the user cannot reply. Confirm asks the presenter to
        // follow the fandom of the current reply, and both buttons return true.
        ChoiceDialog guardianDlg = ChoiceDialog.newInstance(
                ChoiceConfig.create(
                        res.getString(R.string.fandom_join_guardian),
                        res.getString(R.string.fandom_join_guardian_tips),
                        true, res.getString(R.string.publish_confirm),
                        true, res.getString(R.string.publish_cancel),
                        new ChoiceConfig.ButtonCallback() {
                            @Override
                            public boolean onPositiveButtonClick() {
                                mReplyDetailPresenter.followFandomGroup(mReplyModel.getFandomId());
                                return true;
                            }

                            @Override
                            public boolean onNegativeButtonClick() {
                                return true;
                            }
                        }));
        guardianDlg.show(getFragmentManager(), "PostReplyDetailFragment");
    }
}
