/*
 * Shows one post as a scrolling list of typed items and lets the user like, share, vote on, reply
 * to and comment on it. A PostDetailPresenter loads the data and calls back into the view methods
 * (renderPost, renderFandomInfo, updateWonderfulComment, insertReplyDelegate and others), which
 * edit the adapter's item list in place and then notify it. Every item and button click lands in
 * onClick, which branches on the view id and then on the view's tag. There are two input bars,
 * each inflated from a ViewStub the first time it is needed: a rich reply editor with image, GIF,
 * audio and video attachments and a GIF search panel, and a plain bar for commenting on a single
 * reply. mPostModel, set in renderPost, is shared by most handlers, and mTheCommentInterrupted
 * carries a blocked comment across login or joining the fandom.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.music.ttanalytics_android.domain.ControlEventTracker;
import com.ali.music.ttanalytics_android.domain.PageTracker;
import com.baseproject.utils.Logger;
import com.youku.nav.NavRequest.NavBuilder;
import com.youku.planet.autoplay.videoplay.view.IVideoActivity;
import com.youku.planet.common.utils.ShareHelper;
import com.youku.planet.community.R;
import com.youku.planet.fandom.actor.nuwabinder.ActorCardBinder;
import com.youku.planet.fandom.actor.nuwabinder.ActorListBinder;
import com.youku.planet.fandom.actor.nuwabinder.FandomActorBinder;
import com.youku.planet.fandom.actor.nuwavo.ActorCardVO;
import com.youku.planet.fandom.actor.nuwavo.ActorListVO;
import com.youku.planet.fandom.actor.nuwavo.AdapterItem;
import com.youku.planet.fandom.actor.nuwavo.EmptyItemVO;
import com.youku.planet.postpublish.SpmBuilder;
import com.youku.planet.postpublish.postdetail.detail.NuwaPageListAdapter;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.coverimage.PostCoverImageVO;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.coverimage.PostCoverImageView;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.fandominfo.FandomInfoHeader;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.fandominfo.FandomInfoVO;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.fandominfo.FandomInfoView;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.header.PostHeaderItemView;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.header.PostHeaderVO;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.mix.MixedPostContentView;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.mix.MixedPostVo;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.mixsubtitle.PostMixSubTitleModel;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.mixsubtitle.PostMixSubTitleView;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.pic.PostPicModel;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.pic.PostPicView;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.reply.PostReplyItem;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.reply.PostReplyModel;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.reply.ReplyItemView;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.sort.ReplySortItem;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.sort.ReplySortView;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.tagedtitle.PostTagedTitleView;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.tagedtitle.PostTaggedTitleVO;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.topic.PostTopicItemView;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.topic.PostTopicVO;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.vote.PostVoteVO;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.vote.PostVoteView;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.menu.PostActionBarMenuHolder;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.menu.PostDetailMenuHolder;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.menu.ReplyMenuHolder;
import com.youku.planet.postpublish.postdetail.detail.presentation.model.PostDailyVO;
import com.youku.planet.postpublish.postdetail.detail.presentation.model.PostDetailAnchorItem;
import com.youku.planet.postpublish.postdetail.detail.presentation.page.StreamFetchForActionBarFragment;
import com.youku.planet.postpublish.postdetail.detail.presentation.page.StreamFetchPresenter;
import com.youku.planet.postpublish.postdetail.detail.presentation.presenter.GotoFloorPresenter;
import com.youku.planet.postpublish.postdetail.detail.presentation.presenter.LikePresenter;
import com.youku.planet.postpublish.postdetail.detail.presentation.presenter.PostDetailPresenter;
import com.youku.planet.postpublish.postdetail.detail.presentation.presenter.VotePresenter;
import com.youku.planet.postpublish.postdetail.reply.presentation.ReplyCreationPresenter;
import com.youku.planet.postpublish.postdetail.reply.presentation.view.ReplyCommentView;
import com.youku.planet.postpublish.postdetail.reply.presentation.view.ReplyPresenter;
import com.youku.planet.postpublish.postdetail.search.presentation.GifSearchProxy;
import com.youku.planet.postpublish.postdetail.search.presentation.model.GifSearchItem;
import com.youku.planet.postpublish.postdetail.search.presentation.view.SearchGifView;
import com.youku.planet.postpublish.publish.base.utils.ClickGuard;
import com.youku.planet.postpublish.publish.base.args.PublishArgs;
import com.youku.planet.postpublish.publish.base.view.OnItemClickListener;
import com.youku.planet.postpublish.publish.base.view.adapter.ItemViewAdapter;
import com.youku.planet.postpublish.publish.common.MediaIdChecker;
import com.youku.planet.postpublish.publish.common.helper.PostUserHolder;
import com.youku.planet.postpublish.publish.post.presentation.helper.PostDraftHelper;
import com.youku.planet.postpublish.publish.post.presentation.helper.PostSendGuard;
import com.youku.planet.postpublish.publish.post.presentation.presentation.IPostVideoListView;
import com.youku.planet.postpublish.publish.post.presentation.presentation.IPostVoteView;
import com.youku.planet.postpublish.publish.post.presentation.presentation.IReplyView;
import com.youku.planet.postpublish.publish.post.presentation.vo.MixedPostVote;
import com.youku.planet.postpublish.publish.post.presentation.vo.PostModel;
import com.youku.planet.postpublish.publish.post.presentation.vo.VideoInfo;
import com.youku.planet.postpublish.publish.postmix.presentation.publishpresenter.TextInputPresenter;
import com.youku.planet.postpublish.publish.reply.ILike;
import com.youku.planet.postpublish.publish.widget.DragUpdateListView;
import com.youku.planet.postpublish.publish.widget.draglistview.IPagingListAdapter;
import com.youku.planet.postpublish.publish.widget.post.PostInputView;
import com.youku.planet.postpublish.publish.widget.post.chatedit.ChatEditLayout;
import com.youku.planet.starcomming.presentation.view.component.StarAnchorBinder;
import com.youku.planet.starcomming.presentation.view.component.StarReplyItemView;
import com.youku.planet.starcomming.presentation.view.component.WonderfulCommentBinder;
import com.youku.planet.starcomming.presentation.vo.StarFlagsVO;
import com.youku.planet.starcomming.presentation.vo.StarNameVO;
import com.youku.planet.starcomming.presentation.vo.StarReplyVO;
import com.youku.planet.usersystem.BRCallBack;
import com.youku.planet.usersystem.LoginBroadcastReceiver;
import com.youku.planet.usersystem.UserSession;
import com.youku.uiframework.IPageLifecycle;
import com.youku.uiframework.UiExecutor;
import com.youku.uiframework.nuwa.ItemViewMapper;
import com.youku.uiframework.widget.ActionBarLayout;
import com.youku.uiframework.widget.StateView;
import com.youku.uikit.IconTextTextView;
import com.youku.uikit.actionmenu.ActionMenuItem;
import com.youku.uikit.dialog.choice.ChoiceConfig;
import com.youku.uikit.dialog.choice.ChoiceDialog;
import com.youku.uikit.dialog.waiting.WaitingDialog;
import com.youku.uikit.toast.ToastHelper;
import com.youku.utils.AppContextHolder;
import com.youku.utils.CollectionUtils;
import com.youku.utils.CountFormatter;
import com.youku.utils.DimenUtil;
import com.youku.utils.EnvironmentUtils;
import com.youku.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 帖子详情页面fragment
 */
public class PostDetailFragment extends StreamFetchForActionBarFragment
        implements View.OnClickListener, IJumpFloorView, ILikeView,
        IPostDetailView, IPostReplyCreationView, PostDetailActivity.OnUserInteraction, OnItemClickListener<GifSearchItem>,
        IPostVideoListView, IPostVoteView, IReplyView {
    /**
     * Joins the two segments appended to the page's spm base in getSpmUrl.
     */
    public static final String SPLIT_DOT = ".";
    private static final String TAG = "PostDetailFragment";
    /**
     * Request code for the image picker opened in onClickImage and matched in onActivityResult;
     * video recording uses the literal 123 instead.
     */
    private static final int REQUEST_PICK = 2;
    /**
     * Reply length cap, enforced in three places: the text watcher cuts typed text at this length,
     * afterTextChanged shows the remaining count, and sendReply rejects trimmed text longer than
     * this.
     */
    private static final int REPLY_MAX_LENGTH = 300;
    /**
     * Delay in milliseconds between showing the comment bar and requesting the keyboard in
     * showCommentChat.
     */
    private static final int TIME_DELAY_FOR_SHOW_INPUT_METHOD = 100;
    /**
     * -1 when the post has no task object and 0 when it has one, set in renderPost and reset by
     * clearAndReloadData. updateInputView only disables features for values 1 to 4, so neither
     * value set here restricts the editor.
     */
    int mInputViewLimitType = -1;
    /**
     * Null when mHideFandom is set at creation or after removeHeaderView, so every use checks it
     * first.
     */
    FandomInfoHeader mPostHeader;
    /**
     * Read from the "scrollToComments" argument; a value of 1 makes tryScrollToSortView scroll to
     * the replies once and then resets it to 0.
     */
    private int mIsClickComment = 0 ;
    private boolean mHideFandom;
    /**
     * Read from the arguments in onCreate; compared against the "postId" extra by mRefreshRecevier
     * and passed to the presenter in onCreatePresenter.
     */
    private long mPostId;
    /**
     * Null until renderPost runs. The vote, share, GIF search and image preview handlers
     * dereference it without a check, so they depend on the post having been rendered.
     */
    private PostModel mPostModel;
    private PostDetailPresenter mDetailPresenter;
    /**
     * Created in initialize; shown by finish and onCloseFragment instead of leaving while the
     * reply presenter reports unsaved content.
     */
    private ChoiceDialog mGiveupDialog;
    // 是否显示键盘
    private boolean mShowKeyboard;  // 显示键盘标记
    /**
     * 帖子评论输入框相关开始
     **/
    private PostInputView mPostInputView;
    /**
     * Set, together with mPostInputView, mChatEditLayoutParent and the send view fields, only
     * inside initChatEdit; each stays null until the rich editor is first opened.
     */
    private ChatEditLayout mChatEditLayout;
    /**
     * Enabled only while hasReplyContent is true; afterTextChanged, updateInputState and the GIF
     * handlers keep it in step.
     */
    private View mButtonSend;
    private View mChatEditLayoutParent;
    /**
     * Bottom bar with the comment prompt, like and share buttons; hidden while either input bar is
     * open and shown again by resetInput and onReplySuccess.
     */
    private View mLayoutOperate;
    private TextView mTextEdit;
    /**
     * Despite its id this view is the post's like button: onClick toggles the like through it, and
     * onPostPraised/onPostUnPraised set its icon, colour and count.
     */
    private IconTextTextView mIconTextEmoji;
    private Animation mLikePostAnimation;
    /**
     * Shows how many characters are left, i.e. REPLY_MAX_LENGTH minus the current text length.
     */
    private TextView mTextEditCount;
    /**
     * Captured from the editor's placeholder in getData, then used and cleared in onReplySuccess
     * to reset the audio count.
     */
    private String mAudioLocalPath; // 上一次插入的音频地址
    private TextInputPresenter mInputPresenter;
    /**
     * 帖子评论输入框相关结束
     **/
    /***
     * 帖子评论组件开始
     */
    private ReplyCommentView mChatCommentView;
    /**
     * Created in initCommentChatEdit together with mChatCommentView and registered as a page
     * lifecycle; both are null until a reply is first commented on.
     */
    private ReplyPresenter mPostCommentPresenter;
    /***
     * 帖子评论组件结束
     */
    /*** Gif 选择相关组件开始**/
    private View mLayoutSearch;
    /**
     * mEditSearch, mSearchGifView and mSearchGifProxy are created only in initSearchView, the
     * first time the GIF option is tapped.
     */
    private EditText mEditSearch;
    private SearchGifView mSearchGifView;
    private GifSearchProxy mSearchGifProxy;
    /**
     * Posted 200 ms after the search panel opens in onClickGif and removed in onDestroyView, so it
     * cannot run on a destroyed view.
     */
    Runnable mSearchShowInput = new Runnable() {
        @Override
        public void run() {
            if (mSearchGifView != null) {
                mSearchGifView.getEditSearch().requestFocus();
                showInputMethod(mSearchGifView.getEditSearch());
            }
        }
    };
    /*** Gif 选择相关组件结束**/
    /**
     * 点赞组件开始
     */
    private LikePresenter mLikePresenter;
    /**
     * 点赞组件结束
     */
    /**
     * 帖子回复组件开始
     **/
    private ReplyCreationPresenter mReplyCreationPresenter;
    /**
     * 帖子回复组件结束
     **/
    private PostActionBarMenuHolder mPostActionBarMenuHolder;
    private PostDetailMenuHolder mPostDetailMenuHolder;
    private ReplyMenuHolder mReplyMenuHolder;
    private NuwaPageListAdapter mPostDetailAdapter;
    /**
     * Listens through LocalBroadcastManager for the delete-comment action registered in onCreate
     * and reloads the reply list through the presenter.
     */
    private BroadcastReceiver mDeleteCommentRecevier = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            requestReplyListAfterReply();
        }
    };
    /**
     * Reloads the whole post only when the broadcast's "postId" extra equals mPostId. A missing
     * extra reads as 0, which matches only when mPostId is itself 0.
     */
    private BroadcastReceiver mRefreshRecevier = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (mDetailPresenter == null) {
                return;
            }
            long postId = intent.getLongExtra("postId", 0);
            if (postId == mPostId) {
                // The loading state is shown before loadData so the list is covered while the data
                // is fetched again.
                setState(StateView.State.LOADING);
                mDetailPresenter.loadData();
            }
        }
    };
    /**
     * ChatEdit Input State
     */
    private Runnable mChateditShowInput = new Runnable() {
        // Posted with a 200 ms delay by showChatInputState after the picker or recorder returns
        // without a result; it reopens the keyboard and puts the attachment bar back into text
        // mode.
        @Override
        public void run() {
            if (mChatEditLayout != null) {
                showInputMethod(mChatEditLayout.getEditText());
            }

            if (mPostInputView != null) {
                mPostInputView.resetStateToText();
            }
        }
    };
    private UiExecutor mExecutor = new UiExecutor();
    /**
     * Action id 2, created hidden in onInitActionBar; the scroll listener shows it once the list
     * scrolls past the header.
     */
    private ActionBarLayout.TextAction mFollowFandomAction;
    /**
     * Two separate waiting dialogs exist: this one is reused by showWaitingDialog and
     * dismissWaitingDialog, while mWaitingDialog is rebuilt with a sending message by
     * showLoadingView and cleared by hideLoadingView.
     */
    private WaitingDialog mLoadingDialog;
    /**
     * From the "sharetask" parameter; a positive value makes renderPost open the share sheet once
     * and then zeroes it.
     */
    private int mShareTaskType;
    /**
     * A single runnable reused by insertReplyDelegate so that a pending selection can be cancelled
     * and posted again.
     */
    private InsertDelaySelecttion mInsertDelaySelect;
    /**
     * 跳转 楼层
     */
    private GotoFloorPresenter mGotoFloorPresenter;
    /**
     * Registered in onViewCreated and unregistered in onDestroyView against the activity.
     */
    private BroadcastReceiver mLoginStatusChangeReceiver;
    private VotePresenter mVotePresenter;

    /**
     * Set when sending a comment is blocked by login or by not being a fandom member; showSuccess
     * and updateFollowStatus read it, clear it and call sendComment.
     */
    private boolean mTheCommentInterrupted; // 评论被打断，条件满足后补发
    private WaitingDialog mWaitingDialog;

    /**
     * Maximum gap in milliseconds between the previous up and the next down for two taps on the
     * action bar to count as a double tap.
     */
    private final int DOUBLE_TAP_TIMEOUT = 200;
    /**
     * Both events are copies made with MotionEvent.obtain, because the event passed to onTouch may
     * be reused by the framework after the call returns.
     */
    private MotionEvent mCurrentDownEvent;
    private MotionEvent mPreviousUpEvent;
    /**
     * 双击标题栏时列表回到顶部
     */
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        // Each down is tested against the stored down and up before it is stored itself, so the
        // first tap only records events; all events are consumed because the method returns true.
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (mPreviousUpEvent != null && mCurrentDownEvent != null
                        && isConsideredDoubleTap(mCurrentDownEvent, mPreviousUpEvent, event)
                        && getListView() != null) {
                    getListView().smoothScrollToPosition(0);
                }
                mCurrentDownEvent = MotionEvent.obtain(event);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                mPreviousUpEvent = MotionEvent.obtain(event);
                return true;
            }
            return true;
        }
    };
    private final int mMenuGoCicle = 2;

    public PostDetailFragment() {

    }

    private static void actionBarAliStatEvent(ActionMenuItem menuItem) {
    }

    /**
     * Returns true when the presenter reports the fandom joined; otherwise it opens the join
     * dialog and returns false, and every caller then stops its action.
     */
    private boolean checkJoinFandom() {
        if (!mDetailPresenter.isFandomJoined()) {
            showAddGuardian();
            return false;
        }
        return true;
    }

    /**
     * The keyboard is hidden before the base back handling runs.
     */
    private void closePage() {
        hideInputMethod();
        super.onBackPressed();
    }

    /**
     * Removes the first EmptyItemVO placeholder before a reply is inserted. Only a position above
     * 0 is removed: with the placeholder at index 3 it is dropped and the adapter notified, while
     * a placeholder at index 0 stays.
     */
    private void deleteEmpty() {
        List<AdapterItem> list = mPostDetailAdapter.getAllData();
        int pos = -1;
        for (int i = 0, size = list.size(); i < size; i++) {
            AdapterItem item = list.get(i);
            if (item instanceof EmptyItemVO) {
                pos = i;
                break;
            }
        }
        if (pos > 0) {
            // 移除
            mPostDetailAdapter.getAllData().remove(pos);
            notifyDataSetChanged();
        }
    }

    /**
     * Index of the first PostReplyModel in the adapter data, or -1 when the list is null, empty or
     * has no reply.
     */
    private int findFirstReplyPosition() {
        List<AdapterItem> list = mPostDetailAdapter.getAllData();
        if (list == null || list.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            AdapterItem item = list.get(i);
            if (item instanceof PostReplyModel) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Index of the first StarFlagsVO item, the expand/collapse row that follows the star replies,
     * or -1 if there is none.
     */
    private int getStarIndex() {
        List<AdapterItem> data = getAllData();
        for (AdapterItem ai : data) {
            if (ai instanceof StarFlagsVO) {
                return data.indexOf(ai);
            }
        }
        return -1;
    }

    /**
     * Reads the FandomInfoVO bound to the header. Type 0 opens the fandom page and type 1
     * navigates to a named page with the id; any other type, a missing header or unbound data does
     * nothing.
     */
    private void goFancomCircle() {
        if (mPostHeader != null) {
            FandomInfoVO fandomInfo = (FandomInfoVO) mPostHeader.getData();
            if (fandomInfo != null) {
                if (fandomInfo.type == 0) {
                    PublishArgs.openFandom(fandomInfo.getId(), SpmBuilder.build("fromfans", "1"));
                } else if (fandomInfo.type == 1) {
                    new NavBuilder().setPageName("ip_home_page").addParameter("spm", SpmBuilder
                            .build("fromfans", "1")).addNumberParameter("id", fandomInfo.getId()).build().navigate();
                }
            }
        }
    }

    /**
     * 处理精彩点评的交互
     */
    private void handleWonderfulComment(StarFlagsVO flags) {
        // Expanding inserts the presenter's star replies directly before the flags row. Collapsing
        // removes as many items as there are star replies, walking down from the row just above
        // the flags: with flags at 10 and 3 replies it removes 9, 8 and 7, the flags row moves to
        // 7 and the list scrolls there. This assumes the items just above the flags row are the
        // inserted replies.
        if (flags == null)
            return;
        if (!flags.hasMore) {
            if (flags.collapsed) {
                int index = getStarIndex();
                if (index > 0) {
                    getAllData().addAll(index, mDetailPresenter.getStarReplies());
                    mPostDetailAdapter.notifyDataSetChanged();
                }
            } else {
                int index = getStarIndex();
                if (index > 0) {
                    List<AdapterItem> list = getAllData();
                    List<StarReplyVO> models = mDetailPresenter.getStarReplies();
                    // Removing from the highest index downward keeps the lower indexes still to be
                    // removed valid.
                    for (int i = index - 1; i > index - 1 - models.size(); i--) {
                        list.remove(i);
                    }
                    mPostDetailAdapter.notifyDataSetChanged();
                    index = -1;
                    // The flags row is searched again because the removals shifted its position.
                    for (AdapterItem ai : list) {
                        if (ai instanceof StarFlagsVO) {
                            index = list.indexOf(ai);
                            break;
                        }
                    }

                    if (index > 0 && index < list.size()) {

                        getListView().smoothScrollToPosition(index);
                    }
                }
            }
            // In this branch collapsed flips on every tap. When it is true, the next tap inserts the
            // replies; when it is false, the next tap removes them. The new value is also stored
            // on the presenter.
            flags.collapsed = !flags.collapsed;
            mDetailPresenter.setStarRepliesExpanded(flags.collapsed);

        } else {
            // When hasMore is set, the tap loads more star replies instead of toggling. They
            // arrive later through updateWonderfulComment.
            mDetailPresenter.loadMoreStarReplies(flags);
            if (mPostModel != null) {
                new ControlEventTracker("starinteractunit_morecomments")
                        .addProperty("fandom_id", String.valueOf(mPostModel.getFandomId()))
                        .addProperty("smp", "a2h3t.8517915.starinteractunit.morecomments").send();
            }
        }
    }

    /**
     * Any text, image, GIF, audio placeholder or video counts as content. Text is not trimmed
     * here, so whitespace alone enables sending even though sendReply trims it.
     */
    private boolean hasReplyContent() {
        if (mChatEditLayout != null && mChatEditLayout.getChatEditData() != null) {
            ChatEditLayout.ChatEditData data = mChatEditLayout.getChatEditData();
            if (data.text.length() > 0 || CollectionUtils.isNotEmpty(data.imagePaths) || StringUtils.isNotEmpty(data.gifPath) || StringUtils.isNotEmpty(data.placeholder) || StringUtils.isNotEmpty
                    (data.videoPath)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 隐藏输入法键盘
     */
    private void hideInputMethod(final EditText editText) {
        // Does nothing when the fragment is no longer attached to an activity; the window token of
        // the given field decides which window loses the keyboard.
        Activity activity = getActivity();
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Closes the GIF search panel and shows the editor again; when the GIF option is disabled its
     * icon is given a fixed muted colour after unchecking.
     */
    private void hideSearchView() {
        if (mLayoutSearch != null) {
            mLayoutSearch.setVisibility(View.GONE);
            mPostInputView.getGifView().setChecked(false);
            if (!mPostInputView.getGifView().isEnabled()) {
                mPostInputView.getGifView().disableColor(Color.parseColor("#1A27293B"));
            }
        }
        if (mChatEditLayout != null) {
            mChatEditLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A view that is not VISIBLE never matches. The view's screen position is compared with the
     * event's X and Y, with both edges counted as inside.
     */
    private boolean inRangeInOfView(View view, MotionEvent event) {
        // 坐标是相对于屏幕原点的
        if (view != null && view.getVisibility() == View.VISIBLE) {
            int location[] = new int[2];
            view.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            if (event.getX() >= x && event.getX() <= x + view.getWidth() && event.getY() >= y && event.getY() <= y + view.getHeight()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inflates the rich editor only on the first call; later calls do nothing, so showChatEditView
     * and updateInputView may call it freely.
     */
    private void initChatEdit() {
        if (mChatEditLayout == null) {
            ViewStub viewStub = (ViewStub) getView().findViewById(R.id.stub_input);
            viewStub.inflate();
            mChatEditLayoutParent = getView().findViewById(R.id.post_chat_layout);
            mChatEditLayout = (ChatEditLayout) getView().findViewById(R.id.post_chat_edit);
            mPostInputView = (PostInputView) getView().findViewById(R.id.chat_input_view);
            mPostInputView.resetStateToText();
            // Mentions and tags are disabled for replies; the send button and counter are then
            // added to the option bar by initSendView.
            mPostInputView.disableView(PostInputView.FEATURE_AT | PostInputView.FEATURE_TAG);
            mPostInputView.setActionListener(new PostInputActionHandler());
            initSendView(mPostInputView);
            mPostInputView.resetStateToEmoji();
            mInputPresenter = new TextInputPresenter(mPostInputView);

            // The length watcher is attached once, together with the inflation, so text changes
            // are never watched twice.
            final EditText editText = mChatEditLayout.getEditText();
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Editable editable = editText.getText();
                    int len = editable.length();
                    // Caps the reply at REPLY_MAX_LENGTH characters by cutting off everything past
                    // that index.
                    if (len > REPLY_MAX_LENGTH) {
                        ToastHelper.show(R.string.publish_text_overflow_hint);
                        // Setting the shortened text triggers this watcher again, but the text is
                        // then exactly 300 characters and passes the check, so there is no loop.
                        // The cursor goes back to its old end, clamped to the new length: typing
                        // one character past the cap with the cursor at 301 leaves it at 300.
                        int selEndIndex = Selection.getSelectionEnd(editable);
                        String str = editable.toString();
                        //截取新字符串
                        String newStr = str.substring(0, REPLY_MAX_LENGTH);
                        editText.setText(newStr);
                        editable = editText.getText();
                        int selection = selEndIndex;
                        if (selEndIndex > editable.length()) {
                            selection = editable.length();
                        }
                        Selection.setSelection(editable, selection);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The counter shows REPLY_MAX_LENGTH minus the text length, e.g. 280
                    // characters show 20. The send button state is changed only when it differs
                    // from what hasReplyContent requires.
                    String txt = mChatEditLayout.getEditText().getText().toString();
                    int len = txt.length();
                    mTextEditCount.setText(String.valueOf(REPLY_MAX_LENGTH - len));
                    if (mButtonSend.isEnabled() && !hasReplyContent()) {
                        mButtonSend.setEnabled(false);
                    } else {
                        if (!mButtonSend.isEnabled() && hasReplyContent()) {
                            mButtonSend.setEnabled(true);
                        }
                    }
                }
            });

            // updateInputState recomputes which attachment options are allowed from what is left
            // in the editor.
            mChatEditLayout.setMultiMediaDeleteListener(new ChatEditLayout.MultiMediaDeleteListener() {
                @Override
                public void onDeleteMultiMedia(int type, int leftCount, String path) {
                    updateInputState();

                    // Deleting the last media item re-enables every attachment option. While some
                    // are left, the options set by updateInputState stay in place.
                    if (leftCount == 0) {
                        // reset
                        mPostInputView.setOptImageEnabled(true);
                        mPostInputView.setOptGifEnabled(true);
                        mPostInputView.setOptVideoEnabled(true);
                        mPostInputView.setOptAudioEnabled(true);
                    }
                }
            });

        }
    }

    /**
     * 初始化评论回复输入框
     */
    private void initCommentChatEdit() {
        // Inflates the comment bar once. Its send callback first stores the typed text as the
        // reply target, so the text survives a login or join prompt, and then sends only when the
        // user is logged in and has joined the fandom.
        if (mChatCommentView == null) {
            ViewStub viewStub = (ViewStub) getView().findViewById(R.id.stub_reply_input);
            viewStub.inflate();
            mChatCommentView = (ReplyCommentView) getView().findViewById(R.id.chat_comment_veiw);
            mChatCommentView.setOnCommentCallback(new Action1<String>() {
                @Override
                public void call(String s) {
                    // 评论输入框点击发送
                    long toReplyId = mPostCommentPresenter.getReplyId();
                    long commentId = mPostCommentPresenter.getCommentId();
                    mPostCommentPresenter.updateReplyTarget(toReplyId,
                            commentId, s, null);
                    if (!UserSession.isLogin()) {
                        UserSession.login();
                        mTheCommentInterrupted = true;
                        return;
                    } else if (!checkJoinFandom()) {

                        mTheCommentInterrupted = true;
                        return;
                    }
                    // 提交评论
                    sendComment();
                }
            });
            // The presenter is created after the callback is set; the callback reads it only on a
            // user tap, after this method has returned.
            mPostCommentPresenter = new ReplyPresenter(this);
            registerPageLifecycle(mPostCommentPresenter);
        }
    }

    /**
     * Sets the like button from the freshly loaded post, then sets the count text once more,
     * showing the default emoji label when there are no likes.
     */
    private void initPostReply(PostModel postModel) {
        if (postModel.isLiked()) {
            onPostPraised(postModel.getLikedCount());
        } else {
            onPostUnPraised(postModel.getLikedCount());
        }
        if (postModel.getLikedCount() > 0) {
            mIconTextEmoji.setText(String.valueOf(CountFormatter.formatCount(postModel.getLickedCount())));
        } else {
            mIconTextEmoji.setText(R.string.publish_post_emoji);
        }
    }

    /**
     * Called from onCreatePresenter, so these four presenters exist by the time the detail
     * presenter is created.
     */
    private void initPresenter() {
        mLikePresenter = new LikePresenter(this);
        mReplyCreationPresenter = new ReplyCreationPresenter(this);
        mVotePresenter = new VotePresenter(this);
        mGotoFloorPresenter = new GotoFloorPresenter(this);
    }

    /**
     * Inflates the GIF search panel once. The keyboard's search action runs a search with the
     * current post's fandom name, and the clear and cancel buttons are routed to onClick.
     */
    private void initSearchView() {
        if (mLayoutSearch == null) {
            ViewStub viewStub = (ViewStub) getView().findViewById(R.id.stub_search);
            viewStub.inflate();
            mLayoutSearch = getView().findViewById(R.id.layout_search);
            mEditSearch = (EditText) getView().findViewById(R.id.edit_search);
            mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                        mSearchGifView.search(mEditSearch.getText().toString(), mPostModel.getFandomName());
                        return true;
                    }
                    return false;
                }
            });
            View icon = getView().findViewById(R.id.icon_delete_search);
            icon.setOnClickListener(this);
            getView().findViewById(R.id.button_cancel).setOnClickListener(this);

            mSearchGifView = (SearchGifView) getView().findViewById(R.id.recycler_gif);
            mSearchGifView.setOnItemClickListener(this);
            mSearchGifView.setEditSearch(mEditSearch);

            mSearchGifProxy = new GifSearchProxy(mEditSearch, icon, mSearchGifView, mPostModel.getFandomName());
        }
    }

    /**
     * The send layout is appended to the attachment bar's option layout, and the counter starts at
     * the full REPLY_MAX_LENGTH.
     */
    private void initSendView(PostInputView inputView) {
        View sendView = LayoutInflater.from(getContext()).inflate(R.layout.publish_post_detail_operate_send_layout, null);
        inputView.getOptLayout().addView(sendView);

        mTextEditCount = (TextView) sendView.findViewById(R.id.text_count);
        mTextEditCount.setText(String.valueOf(REPLY_MAX_LENGTH));

        mButtonSend = sendView.findViewById(R.id.button_send);
        mButtonSend.setOnClickListener(this);
    }

    /**
     * Wires the bottom bar; the prompt, like and share clicks all go through onClick.
     */
    private void initView(View view) {
        mLayoutOperate = view.findViewById(R.id.layout_operate);

        mTextEdit = (TextView) view.findViewById(R.id.text_edit);
        mIconTextEmoji = (IconTextTextView) view.findViewById(R.id.button_emoji);
        mIconTextEmoji.setOnClickListener(this);
        mTextEdit.setOnClickListener(this);
        view.findViewById(R.id.button_share).setOnClickListener(this);
    }

    /**
     * Builds the discard dialog: confirming finishes the host activity, cancelling just closes the
     * dialog.
     */
    private void initialize() {
        mGiveupDialog = PostDraftHelper.createGiveUpDialog(getResources(), new ChoiceConfig.ButtonCallback() {
            @Override
            public boolean onPositiveButtonClick() {
                getActivity().finish();
                return true;
            }

            @Override
            public boolean onNegativeButtonClick() {
                return true;
            }
        });
    }

    /**
     * Returns true if the previous up event and the current down event appear
     * to be part of a double tap gesture.
     *
     * @param downEvent     the previous down event
     * @param firstEvent    the previous up event
     * @param secondEvent   the current down event
     * @return true if the events are part of a double tap gesture
     */
    private boolean isConsideredDoubleTap(MotionEvent downEvent, MotionEvent firstEvent, MotionEvent secondEvent) {
        // downEvent is not consulted. A gap of more than 200 ms fails at once; otherwise the taps
        // must be less than 100 px apart, compared as squared distance: dx 60, dy 70 gives 3600 +
        // 4900 = 8500, under 10000, so it counts.
        if (secondEvent.getEventTime() - firstEvent.getEventTime() > DOUBLE_TAP_TIMEOUT) {
            return false;
        }

        int deltaX = (int) firstEvent.getX() - (int) secondEvent.getX();
        int deltaY = (int) firstEvent.getY() - (int) secondEvent.getY();
        return (deltaX * deltaX + deltaY * deltaY < 10000);
    }

    /**
     * True while a view with the outmost_container id is present in the window's decor view;
     * onBackPressed then ignores the back press.
     */
    private boolean isShowing() {
        View view = getActivity().getWindow().getDecorView().findViewById(R.id.outmost_container);
        if (view != null) {
            return true;
        }
        return false;
    }

    /**
     * Handles post-level item clicks: the more button opens the post menu and the sort label flips
     * the reply order.
     */
    private void onClickPostDetail(View v, ItemViewAdapter itemViewHolder) {
        int viewId = v.getId();
        if (viewId == R.id.itv_menu_more) {
            mPostDetailMenuHolder.showMenu(v);
        } else if (viewId == R.id.tv_post_sort) {
            mDetailPresenter.switchSortOrder();
        }
    }

    /**
     * Opens the reply menu with the post's permission data and fandom type; a holder with no bound
     * reply is ignored.
     */
    private void onClickReply(View v, PostReplyItem itemViewHolder) {
        int viewId = v.getId();
        PostReplyModel replyModel = (PostReplyModel) itemViewHolder.getData();

        if (replyModel == null) {
            return;
        }

        if (viewId == R.id.itv_menu_more) {
            mReplyMenuHolder.showMenu(getActivity(), replyModel, mPostModel.getPermissionVO(), mPostModel.mFandomType);
        }
    }

    /**
     * Shows the discard dialog when the reply presenter has unsaved content; otherwise hides the
     * keyboard and goes back.
     */
    private void onCloseFragment() {
        if (mReplyCreationPresenter.hasUnsavedContent()) {
            mGiveupDialog.showDialog(this);

        } else {
            closePage();
        }
    }

    /**
     * The accent colour is used only with a count above 0; at 0 the default emoji label and the
     * muted colour are shown.
     */
    private void onPostPraised(long likeCount) {
        mIconTextEmoji.setIconText(R.string.icon_quanjuyizan);

        if (likeCount > 0) {
            mIconTextEmoji.setText(String.valueOf(CountFormatter.formatCount(likeCount)));
            mIconTextEmoji.setIconTextColor(mIconTextEmoji.getResources().getColor(R.color.ykp_c11));
        } else {
            mIconTextEmoji.setIconTextColor(mIconTextEmoji.getResources().getColor(R.color.ykp_c4));
            mIconTextEmoji.setText(R.string.publish_post_emoji);
        }
    }

    private void onPostUnPraised(int likeCount) {
        mIconTextEmoji.setIconText(R.string.icon_quanjudianzan);
        mIconTextEmoji.setIconTextColor(mIconTextEmoji.getResources().getColor(R.color.ykp_c4));

        if (likeCount > 0) {
            mIconTextEmoji.setText(String.valueOf(CountFormatter.formatCount(likeCount)));
        } else {
            mIconTextEmoji.setText(R.string.publish_post_emoji);
        }
    }

    /**
     * The presenter is notified first, then the list is emptied and loaded again, so content that
     * depends on the user is refetched.
     */
    private void onUserLoginStatusChange() {
        mDetailPresenter.onLoginStatusChanged();
        clearAndReloadData();
    }

    private void previewPic(Object data) {
        mDetailPresenter.previewPicture(data);
    }

    /**
     * 请求弹起评论输入框
     */
    private void requestShowKeyboard() {
        // Runs from every renderPost call. It opens the editor only when the "showKeyboard"
        // argument was set and the user has joined the fandom; otherwise the join dialog appears.
        if (!mShowKeyboard) {
            return;
        }

        if (!checkJoinFandom()) {
            return;
        }

        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLayoutOperate.setVisibility(View.GONE);
                initChatEdit();
                showChatEditView();
                mPostInputView.resetStateToText();
            }
        });
    }

    /**
     * Closes both input bars and the keyboard and shows the bottom bar again, then refreshes its
     * prompt text so it reflects a kept draft.
     */
    private void resetInput() {
        hideInputMethod();
        if (mChatCommentView != null) {
            mChatCommentView.setVisibility(View.GONE);
        }
        if (mChatEditLayoutParent != null) {
            mChatEditLayoutParent.setVisibility(View.GONE);
        }
        if (mLayoutOperate != null) {
            mLayoutOperate.setVisibility(View.VISIBLE);
        }
        updateReplyCount();
    }

    /**
     * Looks for the first StarNameVO, PostDetailAnchorItem or ReplySortItem, whichever comes
     * first, and targets the row two positions after it: an anchor at 5 targets 7. Nothing happens
     * when no anchor is found, it sits at index 0, or the target is past the list count.
     */
    private void scrollToReplyAndMargin() {
        int position = -1;

        List<AdapterItem> list = mPostDetailAdapter.getAllData();
        for (AdapterItem ai : list) {
            if (ai instanceof StarNameVO) {
                position = list.indexOf(ai);
                break;
            } else if (ai instanceof PostDetailAnchorItem) {
                position = list.indexOf(ai);
                break;
            } else if (ai instanceof ReplySortItem) {
                position = list.indexOf(ai);
                break;
            }
        }

        int pos = position + 2;

        if (position > 0 && pos < getListView().getCount()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                getListView().setSelection(pos);
            } else {
                // From Lollipop on, the row is placed a third of the screen height minus 40 dp
                // below the top, rather than at the very top.
                getListView().setSelectionFromTop(pos, DimenUtil.getScreenHeight() / 3 - DimenUtil.dp2px(40));
            }
        }
    }

    /**
     * 发送评论
     */
    private void sendComment() {
        // The reply target for the stored reply id holds the text saved by the comment callback;
        // without it a failure toast is shown. The send button stays disabled until commentFail
        // re-enables it or a new showCommentChat does.
        long targetReplyId = mPostCommentPresenter.getReplyId();
        ReplyPresenter.ReplyTarget target = mPostCommentPresenter.getReplyTarget(targetReplyId);
        if (target == null) {
            showToast(R.string.publish_replay_fail);
            return;
        }
        mChatCommentView.setEnableComment(false);
        mPostCommentPresenter.sendReply(getFandomId(), targetReplyId, target.targetCommentId, target.targetComment, true);
    }

    /**
     * Checks run in order: length of the trimmed text, network availability, then the global
     * sending guard, which drops a tap while a send is already in progress.
     */
    private void sendReply() {
        String text = mChatEditLayout.getEditText().getText().toString().trim();
        int len = 0;
        if (text != null) {
            len = text.length();
        }
        if (len > REPLY_MAX_LENGTH) {
            ToastHelper.showText(AppContextHolder.getContext().getResources().getString(R.string.chat_input_max, REPLY_MAX_LENGTH));
            return;
        } else if (!EnvironmentUtils.Network.isAvailable()) {
            ToastHelper.show(R.string.network_unavailable);
            return;
        }

        if (PostSendGuard.isSending()) {
            return;
        }
        new ControlEventTracker("button-toolbarsendreply").addProperty("spm", "a2h3t.8517915.toolbar.sendreply").send();
        mReplyCreationPresenter.sendReply(0, false);
    }

    /**
     * Sends an app-wide behaviour broadcast with the page's original URL, or an empty string when
     * that parameter is absent.
     */
    private void sendVisitPostEvent() {
        Intent intent = new Intent("com.ali.music.intent.action.USER_BEHAVIOUR");
        intent.putExtra("action", "visit_page");
        intent.putExtra("url", getParams().getString("navigator_param_origin_url", ""));
        getActivity().sendBroadcast(intent);
    }

    /**
     * Confirming asks the presenter to join the current post's fandom; both buttons return true.
     */
    private void showAddGuardian() {
        Resources resources = getResources();
        String title = resources.getString(R.string.fandom_join_guardian);
        String message = resources.getString(R.string.fandom_join_guardian_tips);
        String confirmText = resources.getString(R.string.publish_confirm);
        String cancelText = resources.getString(R.string.publish_cancel);
        ChoiceConfig config = ChoiceConfig.create(title, message, true, confirmText, true, cancelText, new ChoiceConfig.ButtonCallback() {
            @Override
            public boolean onPositiveButtonClick() {
                mDetailPresenter.joinFandom(mPostModel.getFandomId());

                return true;
            }

            @Override
            public boolean onNegativeButtonClick() {
                return true;
            }
        });
        ChoiceDialog dialog = ChoiceDialog.newInstance(config);
        dialog.show(getFragmentManager(), "PostReplyDetailFragment");
    }

    /**
     * Requires initChatEdit to have run, since it makes mChatEditLayoutParent visible directly.
     * Feature limits are applied before showing, and the video button follows the presenter's
     * videoReplyEnabled flag.
     */
    private void showChatEditView() {

        updateInputView(mInputViewLimitType);

        mChatEditLayoutParent.setVisibility(View.VISIBLE);
        mPostInputView.resetStateToText();

        showVideoBtn(mDetailPresenter.videoReplyEnabled);

        showInputMethod(mChatEditLayout.getEditText());
    }

    /**
     * Does nothing if the rich editor was never inflated; otherwise it reopens the keyboard after
     * 200 ms.
     */
    private void showChatInputState() {
        if (mChatEditLayout != null && mPostInputView != null) {
            mChatEditLayout.postDelayed(mChateditShowInput, 200);
        }
    }

    /**
     * 显示评论输入框
     */
    private void showCommentChat(PostReplyModel reply, long commentId) {
        // Hides the rich editor and the bottom bar and shows the comment bar for the given reply.
        // Any text saved earlier for the same reply target by touchChat is put back into the
        // field.
        initCommentChatEdit();
        mChatCommentView.setEnableComment(true);
        long toReplyId = reply.getReplyId();
        mPostCommentPresenter.setIds(toReplyId, commentId);
        // 默认回复主楼层
        mPostCommentPresenter.updateReplyTarget(toReplyId, commentId, "", reply);
        mLayoutOperate.setVisibility(View.GONE);
        if (mChatEditLayoutParent != null) {
            mChatEditLayoutParent.setVisibility(View.GONE);
        }
        mChatCommentView.setVisibility(View.VISIBLE);
        ReplyPresenter.ReplyTarget target = mPostCommentPresenter.getReplyTarget(toReplyId);
        mChatCommentView.resetView();
        if (target != null && target.targetComment != null) {
            mChatCommentView.setComment(target.targetComment);
        }
        mChatCommentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showInputMethod(mChatCommentView.getEditText());
            }
        }, TIME_DELAY_FOR_SHOW_INPUT_METHOD);
    }

    /**
     * 是否需要显示视频回复
     *
     * @param flag 控制标记
     */
    private void showVideoBtn(boolean flag) {
        // Ignored before the rich editor is inflated.
        if (mPostInputView != null) {
            mPostInputView.showVideoBtn(flag);
        }
    }

    /**
     * 触摸聊天框外时，隐藏聊天框
     */
    private boolean touchChat(MotionEvent event) {
        // Only ACTION_DOWN is examined, and a true result consumes the event. A tap inside the
        // rich editor's text field collapses attachment panels but is not consumed; a tap outside
        // the editor closes it and is consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mChatEditLayoutParent != null && mChatEditLayoutParent.getVisibility() == View.VISIBLE) {
                if (inRangeInOfView(mChatEditLayout.getEditText(), event)) {
                    mPostInputView.hideAllAttachLayout();
                    mPostInputView.resetStateToText();
                    return false;
                }
                if (!inRangeInOfView(mChatEditLayoutParent, event)) {
                    resetInput();
                    return true;
                }
            }
            // For the comment bar, a tap outside it keeps the typed text as the reply target's
            // draft, clears the field and closes the bar, so reopening the same reply restores the
            // text.
            if (mChatCommentView != null && mChatCommentView.getVisibility() == View.VISIBLE) {//如果点击了评论输入框，其他位置不做处理
                if (inRangeInOfView(mChatCommentView.getEditText(), event) || inRangeInOfView(mChatCommentView, event)) {
                } else {
                    resetInput();
                    // 输入框以外的区域点击，则执行清空动作
                    long toReplyId = mPostCommentPresenter.getReplyId();
                    long commentId = mPostCommentPresenter.getCommentId();
                    mPostCommentPresenter.updateReplyTarget(toReplyId, commentId, mChatCommentView.getComment(), null);
                    mChatCommentView.setComment("");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Images allow more images only while fewer than 12 are attached (11 keeps the option on, 12
     * turns it off) and block all other types. A GIF, video or audio blocks every option. An empty
     * editor allows all of them.
     */
    private void updateInputState() {
        if (mChatEditLayout == null) {
            return;
        }
        ChatEditLayout.ChatEditData data = mChatEditLayout.getChatEditData();
        if (CollectionUtils.isNotEmpty(data.imagePaths)) { // 包含图片
            mPostInputView.setOptImageEnabled(data.imagePaths.size() < 12); // 维护一个image限制12张
            mPostInputView.setOptGifEnabled(false);
            mPostInputView.setOptVideoEnabled(false);
            mPostInputView.setOptAudioEnabled(false);
        } else if (StringUtils.isNotEmpty(data.gifPath) || StringUtils.isNotEmpty(data.videoPath) || StringUtils.isNotEmpty(data.placeholder)) {// 包含GIF,视频，音频
            mPostInputView.setOptImageEnabled(false);
            mPostInputView.setOptGifEnabled(false);
            mPostInputView.setOptVideoEnabled(false);
            mPostInputView.setOptAudioEnabled(false);
        } else {
            mPostInputView.setOptImageEnabled(true);
            mPostInputView.setOptGifEnabled(true);
            mPostInputView.setOptVideoEnabled(true);
            mPostInputView.setOptAudioEnabled(true);
        }
        // The send button is recomputed last, after the attachment options.
        mButtonSend.setEnabled(hasReplyContent());
    }

    /**
     * When called before the editor exists it inflates it and keeps it hidden. Values 1 to 4 each
     * disable a fixed set of features; 0, negatives and any other value leave the editor
     * unchanged. Nothing here enables features again.
     */
    private void updateInputView(int limitType) {
        if (mPostInputView == null) {
            initChatEdit();
            mChatEditLayoutParent.setVisibility(View.GONE);
        }
        if (limitType > 0) {
            if (limitType == 1) {//禁止图文视频音频
                mPostInputView.unEnableView(PostInputView.FEATURE_IMAGE | PostInputView.FEATURE_GIF | PostInputView.FEATURE_AUDIO |
                        PostInputView.FEATURE_VIDEO);
            } else if (limitType == 2) {//禁止GIF、音频和视频
                mPostInputView.unEnableView(PostInputView.FEATURE_GIF | PostInputView.FEATURE_AUDIO | PostInputView.FEATURE_VIDEO);
            } else if (limitType == 3) {//禁止图片、GIF和音频
                mPostInputView.unEnableView(PostInputView.FEATURE_IMAGE | PostInputView.FEATURE_GIF | PostInputView.FEATURE_AUDIO);
            } else if (limitType == 4) {//禁止图片、GIF和视频
                mPostInputView.unEnableView(PostInputView.FEATURE_IMAGE | PostInputView.FEATURE_GIF | PostInputView.FEATURE_VIDEO);
            }
        }
    }

    /**
     * The title is always the same fixed string; the post argument is not read.
     */
    private void updateTitle(PostModel postModel) {
        setTitle("帖子");
    }

    /**
     * The feature limit is reset before the list is emptied and loaded again.
     */
    @Override
    public void clearAndReloadData() {
        mInputViewLimitType = -1;
        flushData(new ArrayList<AdapterItem>());
        mDetailPresenter.loadData();
    }

    @Override
    public void clearInserPost() {
        mPostDetailAdapter.cleanInsertData();
    }

    /**
     * Resets the whole rich editor, not just the video, and needs the editor to be inflated.
     */
    @Override
    public void clearVideoReply() {
        mChatEditLayout.reset();
    }

    /**
     * The send button is always re-enabled, but the failure toast appears only when isReload is
     * true.
     */
    @Override
    public void commentFail(boolean isReload) {
        mChatCommentView.setEnableComment(true);
        if (isReload) {
            showToast(R.string.publish_replay_fail);
        }
    }

    @Override
    public void commentSuccess(long currentReplyId) {
        resetInput();
        showToast(R.string.fandom_comment_success);
    }

    /**
     * The dialog is dropped after dismissing, so the next showWaitingDialog builds a new one.
     */
    @Override
    public void dismissWaitingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isDialogShowing()) {
            mLoadingDialog.dismissDialog();
            mLoadingDialog = null;
        }
    }

    /**
     * Returns true only when touchChat consumed the event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchChat(ev)) { //拦截事件
            return true;
        }
        return false;
    }

    /**
     * The same unsaved-content check as onCloseFragment; without unsaved content the base finish
     * runs.
     */
    @Override
    public void finish() {
        if (mReplyCreationPresenter.hasUnsavedContent()) {
            mGiveupDialog.showDialog(this);
        } else {
            super.finish();
        }
    }

    @Override
    public String getAliPage() {
        return "page_yksq_postsdetail";
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Records the audio placeholder path in mAudioLocalPath as a side effect for onReplySuccess.
     * Before the editor is inflated a new empty data object is returned.
     */
    @Override
    public ChatEditLayout.ChatEditData getData() {
        if (mChatEditLayout != null) {
            mAudioLocalPath = mChatEditLayout.getChatEditData().placeholder;
            StringUtils.isNotEmpty(mAudioLocalPath);
            return mChatEditLayout.getChatEditData();
        }
        return new ChatEditLayout.ChatEditData();
    }

    /**
     * Returns 0 before a post has been rendered; the name getters below return empty strings in
     * the same case.
     */
    @Override
    public long getFandomId() {
        if (mPostModel == null) {
            return 0;
        }
        return mPostModel.getFandomId();
    }

    @Override
    public String getFandomName() {
        if (mPostModel == null) {
            return "";
        }
        return mPostModel.getFandomName();
    }

    @NonNull
    @Override
    public PostUserHolder getPostDetailHelper() {
        return null;
    }

    @Override
    public long getPostId() {
        return mPostId;
    }

    @Override
    public String getPostTitle() {
        if (mPostModel == null) {
            return "";
        }
        return mPostModel.getTitle();
    }

    @Override
    public String getSpmB() {
        return "8517915";
    }

    /**
     * Only the "type_image_pre" type fills both segments with "default"; any other type returns
     * the base followed by a lone dot between two empty segments.
     */
    @Override
    public String getSpmUrl(String type) {
        String args1 = "";//页面block位
        String args2 = "";//控件按钮位

        if (StringUtils.isEqual(type, "type_image_pre")) {
            args1 = "default";
            args2 = "default";
        }
        return PageTracker.getSpmBase() + args1 + SPLIT_DOT + args2;
    }

    @Override
    public AbsListView getVideoListView() {
        return getListView();
    }

    /**
     * Dialog from showLoadingView; dropped after dismissal so the next call builds a fresh one.
     */
    @Override
    public void hideLoadingView() {
        if (mWaitingDialog != null && mWaitingDialog.isDialogShowing()) {
            mWaitingDialog.dismissDialog();
            mWaitingDialog = null;
        }
    }

    /**
     * Drops the placeholder item, inserts the reply at the first reply position and selects that
     * row 200 ms later. A selection still pending is cancelled first, so after quick inserts only
     * the last position is selected. A negative position means nothing was inserted and nothing is
     * scheduled.
     */
    @Override
    public void insertReplyDelegate(PostReplyModel model) {
        deleteEmpty();
        int pos = mPostDetailAdapter.insertFirstReplyData(model);
        if (pos >= 0) {
            if (mInsertDelaySelect == null) {
                mInsertDelaySelect = new InsertDelaySelecttion();
            } else {
                getListView().removeCallbacks(mInsertDelaySelect);
            }
            mInsertDelaySelect.setPosition(pos);
            getListView().postDelayed(mInsertDelaySelect, 200);
        }
    }

    @Override
    protected int listViewLayoutId() {
        return R.layout.publish_post_detail_layout;
    }

    @Override
    public boolean needAnalytics() {
        return false;
    }

    @Override
    public boolean needApplyNavigationBarStyle() {
        return false;
    }

    @Override
    protected boolean needMenuAction() {
        return true;
    }

    @Override
    protected boolean needNumberFooterView() {
        return true;
    }

    /**
     * Id 2 is the text action added in onInitActionBar.
     */
    @Override
    protected void onActionClick(int actionId, ActionBarLayout.Action action) {
        super.onActionClick(actionId, action);
        if (actionId == 2) {
            goFancomCircle();
        }
    }

    /**
     * Code 123 is the request code used by onClickVideo. On success the frame, path, duration and
     * int width and height are read from the extras and inserted as a video.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123) {
            new VideoInfo();
            // A cancelled recording brings the keyboard back.
            if (resultCode == Activity.RESULT_CANCELED) {
                showChatInputState();
            } else if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                String thumb = bundle.getString("frame_key");
                String path = bundle.getString("video_path");
                long duration = bundle.getLong("duration");
                long width = bundle.getInt("width");
                long height = bundle.getInt("height");
                mChatEditLayout.insertVideo(path, thumb, duration, width, height);
                updateInputState();
            }
        } else if (REQUEST_PICK == requestCode) {
            if (resultCode != Activity.RESULT_OK) {
                showChatInputState();
                return;
            }
            // success
            ArrayList<String> list = data.getStringArrayListExtra("select_result");
            if (CollectionUtils.isNotEmpty(list) && mChatEditLayout != null) {
                mChatEditLayout.insertImages(list);
                updateInputState();
            }
        }
    }

    /**
     * Back is ignored while the outmost_container view is shown; otherwise onCloseFragment decides
     * between the discard dialog and leaving.
     */
    @Override
    public void onBackPressed() {
        if (isShowing()) {
            return;
        }
        onCloseFragment();
    }

    /**
     * Taps within the click guard's fast-click window are dropped. Branches that do not return
     * also fall through to the tag lookup at the end.
     */
    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        int viewId = v.getId();

        if (viewId == R.id.ll_post_fans) {
            goFancomCircle();
        } else if (MediaIdChecker.isPicViewId(viewId)) {
            previewPic(v.getTag(R.id.tag_view_holder));
        } else if (viewId == R.id.ll_sort) {
            mDetailPresenter.switchSortOrder();
            new ControlEventTracker("button-commentswitchorder").addProperty("spm", PageTracker.buildSpmId("toolbar.switchorder")).send();
        } else if (viewId == R.id.publish_vote_commit) {
            // The view's tag is expected to be a Pair of a Long and a Long list, passed unchanged
            // to the vote presenter with the post's fandom and post ids.
            if (UserSession.isLogin()) {
                Object tag = v.getTag(R.id.tag_view_holder);
                Pair<Long, List<Long>> pair = (Pair<Long, List<Long>>) tag;
                mVotePresenter.vote(mPostModel.getFandomId(), mPostModel.getPostId(), pair.first, pair.second);
                new ControlEventTracker("button-vote").addProperty("spm", PageTracker.buildSpmId("vote" + "." + 1)).addProperty("fandom_id",
                        String.valueOf(mPostModel.getFandomId())).addProperty("post_id", String.valueOf(mPostModel.getPostId())).send();
            } else {
                UserSession.login();
            }
        } else if (viewId == R.id.button_emoji) { //全局点赞按钮
            // Logged-out users are sent to login and no tracking event is sent.
            if (UserSession.isLogin()) {
                mLikePresenter.toggleLike(mPostModel, mIconTextEmoji);
                new ControlEventTracker("button-toolbarlike").addProperty("spm", PageTracker.buildSpmId("toolbar.like")).send();
            } else {
                UserSession.login();
                return;
            }
        } else if (viewId == R.id.button_share) {//全局分享按钮
            ShareHelper.share(mPostModel, getActivity(), v);
            new ControlEventTracker("button-toolbarshare").addProperty("spm", PageTracker.buildSpmId("toolbar.share")).addProperty("post_id",
                    String.valueOf(mPostId)).send();
        } else if (viewId == R.id.text_edit) {//全局发评论

            // Login is checked before fandom membership; only when both pass is the rich editor
            // inflated and shown.
            if (!UserSession.isLogin()) {
                ToastHelper.show(R.string.publish_need_login);
                UserSession.login();
                return;
            }
            if (!checkJoinFandom()) {
                return;
            }
            new ControlEventTracker("button-toolbarcomment").addProperty("spm", PageTracker.buildSpmId("toolbar.comment")).send();
            mLayoutOperate.setVisibility(View.GONE);
            initChatEdit();
            showChatEditView();
        } else if (viewId == R.id.button_cancel) {//取消gif搜索view
            mLayoutSearch.setVisibility(View.GONE);
            mChatEditLayout.setVisibility(View.VISIBLE);
            mPostInputView.getGifView().setChecked(false);
            mPostInputView.resetStateToText();
            mEditSearch.setText("");
            mButtonSend.setEnabled(hasReplyContent());
        } else if (viewId == R.id.button_send) {
            sendReply();
        } else if (viewId == R.id.icon_delete_search) {//清空搜索
            mEditSearch.setText("");
            mSearchGifView.search("", mPostModel.getFandomName());
        } else if (viewId == R.id.wonderful_comment_layout) {
            handleWonderfulComment((StarFlagsVO) v.getTag());
        } else if (viewId == R.id.layout_item_parent || viewId == R.id.tv_post_content) { // 发评论,回复楼层的评论
            Object objTag = v.getTag(R.id.tag_bind_data);
            if (objTag instanceof PostReplyModel) {
                PostReplyModel reply = (PostReplyModel) objTag;
                showCommentChat(reply, 0);

            }
            return;
        }

        // The tag is stored under the clicked view's own id; a reply holder goes to the reply
        // handler and a user holder to the post-level handler.
        Object tag = v.getTag(viewId);
        if (tag instanceof PostReplyItem) {
            PostReplyItem itemViewHolder = (PostReplyItem) tag;
            onClickReply(v, itemViewHolder);
        } else if (tag instanceof PostUserHolder) {
            ItemViewAdapter itemViewHolder = (ItemViewAdapter) tag;
            onClickPostDetail(v, itemViewHolder);
        }
    }

    /**
     * Any configuration change closes the keyboard.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        hideInputMethod();
    }

    /**
     * A video scroll listener is attached only when the host activity supplies a video helper.
     */
    @Override
    protected void onContentViewInflated(View contentView) {
        super.onContentViewInflated(contentView);
        if (getActivity() instanceof IVideoActivity && ((IVideoActivity) getActivity()).getVideoHelper() != null) {
            getListView().addOnScrollListener(((IVideoActivity) getActivity()).getVideoHelper().createScrollListener(getListView()));
        }
        initView(contentView);
        initialize();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPostId = PublishArgs.getPostId(this);
            mShowKeyboard = PublishArgs.getBoolean(this, "showKeyboard");
            mHideFandom = PublishArgs.getBoolean(this, "hideFandom");
            mIsClickComment = PublishArgs.getInt(this, "scrollToComments");
            mShareTaskType = getParams().getInt("sharetask", 0);
            Logger.debug(TAG, "PostDetailFragment.onCreate " + " mPostId=" + mPostId);
        }

        mPostDetailMenuHolder = new PostDetailMenuHolder(this);
        mPostActionBarMenuHolder = new PostActionBarMenuHolder(this, new PostActionBarMenuHolder.OnActionResultListener() {
            @Override
            public boolean onGotoFloorClicked(long floor, String postId, int anchorType) {
                return mGotoFloorPresenter.gotoFloor(floor, postId);
            }

            @Override
            public void onUpdateTitle(String title) {
            }
        });
        mPostActionBarMenuHolder.setDetailMenuHolder(mPostDetailMenuHolder);
        mReplyMenuHolder = new ReplyMenuHolder(this, 0);
        // After removing the item, the post's reply count is lowered by one, passed to the
        // presenter and shown, and the presenter is then told a reply was deleted. mPostModel must
        // already be set.
        mReplyMenuHolder.setDeleteReplyListener(new ReplyMenuHolder.DeleteReplyListener() {
            @Override
            public void delete(PostReplyModel model) {
                removeData(model);
                mPostModel.setReplyCount(mPostModel.getReplyCount() - 1);
                mDetailPresenter.updateReplyCount(mPostModel.getReplyCount());
                updateReplyCount();
                mDetailPresenter.onReplyDeleted();
            }
        });

        mReplyMenuHolder.setOnReplyListener(new ReplyMenuHolder.OnReplyListener() {
            @Override
            public void gotoReplyDedail(PostReplyModel model) {
                PublishArgs.openReplyDetail(model.getReplyId(), 0, model.getFandomId(), SpmBuilder.build("Comments", "Button-Reply"),
                        false);
            }

            @Override
            public void reply(PostReplyModel model) {
                PostDetailFragment.this.showCommentChat(model, 0);
            }
        });

        IntentFilter filter = new IntentFilter("com.youku.plant.action.DELETE_COMMENT");
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).registerReceiver(mDeleteCommentRecevier, filter);

        sendVisitPostEvent();

        IntentFilter filter2 = new IntentFilter("com.youku.plant.action.REFRESH_DETAIL");
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).registerReceiver(mRefreshRecevier, filter2);
    }

    @Override
    protected IPagingListAdapter<AdapterItem> onCreateAdapter(DragUpdateListView listView, Context context) {
        // Each item class is tied to the view class that renders it; the adapter's click listener
        // is this fragment, so item clicks reach onClick.
        ItemViewMapper mappers = new ItemViewMapper();
        mappers.register(MixedPostVo.class, MixedPostContentView.class);
        mappers.register(PostHeaderVO.class, PostHeaderItemView.class);
        mappers.register(PostVoteVO.class, PostVoteView.class);
        mappers.register(PostPicModel.class, PostPicView.class);
        mappers.register(PostCoverImageVO.class, PostCoverImageView.class);
        mappers.register(PostReplyModel.class, ReplyItemView.class);
        mappers.register(ReplySortItem.class, ReplySortView.class);
        mappers.register(FandomInfoVO.class, FandomInfoView.class);
        mappers.register(PostDailyVO.class, PostDailyView.class);
        mappers.register(PostTaggedTitleVO.class, PostTagedTitleView.class);
        mappers.register(PostTopicVO.class, PostTopicItemView.class);
        mappers.register(ActorCardVO.class, ActorCardBinder.class);
        mappers.register(ActorListVO.class, ActorListBinder.class);
        mappers.register(PostMixSubTitleModel.class, PostMixSubTitleView.class);
        mappers.register(EmptyItemVO.class, FandomActorBinder.class);
        mappers.register(PostDetailAnchorItem.class, PostDetailAnchorView.class);
        mappers.register(StarNameVO.class, StarAnchorBinder.class);
        mappers.register(StarReplyVO.class, StarReplyItemView.class);
        mappers.register(StarFlagsVO.class, WonderfulCommentBinder.class);

        mPostDetailAdapter = new NuwaPageListAdapter(getContext(), mappers);
        mPostDetailAdapter.setOnClickListener(this);
        return mPostDetailAdapter;
    }

    @Override
    protected View onCreateHeaderView(LayoutInflater inflater, ListView listView) {
        if (mHideFandom) {
            return null;
        }
        mPostHeader = new FandomInfoHeader(getContext(), listView,
                R.layout.publish_post_detail_tag, 0);
        mPostHeader.setClickListener(this);
        return mPostHeader.getView();
    }

    /**
     * 创建action bar item
     *
     * @param popupList action bar item list
     */
    @Override
    protected void onCreatePopupMenu(List<ActionMenuItem> popupList) {
        // The post menu's items are appended after the base items.
        super.onCreatePopupMenu(popupList);
        popupList.addAll(mPostActionBarMenuHolder.getMenuItems());
    }

    @Override
    protected StreamFetchPresenter onCreatePresenter() {
        initPresenter();
        mDetailPresenter = new PostDetailPresenter(this, getPostId());
        return mDetailPresenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPostDetailAdapter != null) {
            mPostDetailAdapter.onDestroy();
        }
        if (mReplyMenuHolder != null) {
            mReplyMenuHolder.destroy();
        }
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).unregisterReceiver(mDeleteCommentRecevier);
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).unregisterReceiver(mRefreshRecevier);
        if (mSearchGifProxy != null) {
            mSearchGifProxy.release();
        }

        if (getActivity() instanceof IVideoActivity) {
            ((IVideoActivity) getActivity()).getVideoHelper().release(getListView());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mInsertDelaySelect != null) {
            getListView().removeCallbacks(mInsertDelaySelect);
        }

        if (mChatEditLayout != null) {
            mChatEditLayout.removeCallbacks(mChateditShowInput);
        }

        if (mSearchGifView != null) {
            mSearchGifView.removeCallbacks(mSearchShowInput);
        }

        if (mLoginStatusChangeReceiver != null) {
            getActivity().unregisterReceiver(mLoginStatusChangeReceiver);
        }
        if (mPostInputView != null) {
            mPostInputView.release();
        }
    }

    @Override
    protected void onInitActionBar() {
        super.onInitActionBar();
        mFollowFandomAction = addTextAction(2, R.string.post_detail_go_circle);
        mFollowFandomAction.setTextColor(getResources().getColor(R.color.ykp_c10));
        mFollowFandomAction.setVisible(false);
    }

    @Override
    public void onItemClick(int position, GifSearchItem data, View view) {
        mLayoutSearch.setVisibility(View.GONE);
        mPostInputView.getGifView().setChecked(false);
        mButtonSend.setEnabled(false);
        mEditSearch.setText("");
        List<String> url = new ArrayList<>(1);
        url.add(data.getUrl());
        mChatEditLayout.insertGif(url);
        mChatEditLayout.setVisibility(View.VISIBLE);

        updateInputState();
        mPostInputView.resetStateToText();
    }

    @Override
    public void onPause() {
        if (getActivity() instanceof IVideoActivity) {
            ((IVideoActivity) getActivity()).getVideoHelper().pause();
            ((IVideoActivity) getActivity()).getVideoHelper().stop();
        }

        super.onPause();
        hideInputMethod();
        mPostDetailAdapter.onPause();

        if (mSearchGifView != null) {
            hideInputMethod(mSearchGifView.getEditSearch());
        }

        if (mChatEditLayout != null) {
            hideInputMethod(mChatEditLayout.getEditText());
        }
    }

    @Override
    protected boolean onPopupMenuSelected(View contextView, ActionMenuItem menuItem, int index) {
        if (mPostActionBarMenuHolder.onMenuItemClick(menuItem.getItemId(), getActivity(), contextView)) {
            actionBarAliStatEvent(menuItem);
            return false;
        }
        return super.onPopupMenuSelected(contextView, menuItem, index);
    }

    @Override
    public void onReplySuccess(boolean success) {
        if (success) {
            mPostModel.setReplyCount(mPostModel.getReplyCount() + 1);
            sendCommentCountBroadcast(mPostModel.getPostId(), mPostModel.getReplyCount());
        }
        mChatEditLayout.reset();

        updateReplyCount();
        updateInputState();
        hideInputMethod();

        if (StringUtils.isNotEmpty(mAudioLocalPath)) {
            mPostInputView.updateAudioCount(0, mAudioLocalPath);
            mAudioLocalPath = null;
        }

        mChatEditLayoutParent.setVisibility(View.GONE);
        mLayoutOperate.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPostDetailAdapter.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mLoginStatusChangeReceiver = LoginBroadcastReceiver.register(view.getContext(), new BRCallBack<Object>() {
            @Override
            public void call(Object arg0) {
                onUserLoginStatusChange();
            }
        });

        getListView().addOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Skipped while the fandom header is hidden or gone.
                if (mHideFandom || mPostHeader == null || mPostHeader.getView() == null) {
                    return;
                }

                // Positions 0 and 1 keep the fixed title and hide the action; from position 2 on
                // the fandom name from the header's data is shown instead.
                if (getListView().getFirstVisiblePosition() <= 1) {
                    setTitle("帖子");
                    mFollowFandomAction.setVisible(false);
                    return;
                }

                setTitle((((FandomInfoVO) mPostHeader.getData()).getName()));

                mFollowFandomAction.setVisible(true);
            }
        });

        getActionBarLayout().setOnTouchListener(mTouchListener);
    }

    @Override
    public void refreshData() {
        if (mPostDetailAdapter != null) {
            mPostDetailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void registerPageLifecycles() {
        super.registerPageLifecycles();
        registerPageLifecycle(mDetailPresenter);
        registerPageLifecycle(mLikePresenter);
        registerPageLifecycle(mReplyCreationPresenter);
        registerPageLifecycle(mVotePresenter);
        registerPageLifecycle(mGotoFloorPresenter);

        IPageLifecycle[] pageLifecycles = mPostActionBarMenuHolder.getPageLifecycles();
        for (int i = 0; i < 2; i++) {
            registerPageLifecycle(pageLifecycles[i]);
        }
    }

    @Override
    public void removeHeaderView() {
        if (mPostHeader != null) {
            getListView().removeHeaderView(mPostHeader.getView());
            mPostHeader = null;
            mHideFandom = true;
        }
    }

    @Override
    public void removeListFrom(int index) {
        mPostDetailAdapter.removeListFrom(index);
    }

    @Override
    public void removeReplies() {
        int index = findFirstReplyPosition();
        if (index >= 0) {
            mPostDetailAdapter.removeListFrom(index);
        }
    }

    @Override
    public void removeReplyList() {

        List<AdapterItem> datas = mPostDetailAdapter.getAllData();
        int pos = -1;
        for (AdapterItem ai : datas) {
            if (ai instanceof ReplySortItem) {
                pos = datas.indexOf(ai);
                break;
            }
        }
        int size = datas.size();
        if (pos > 0) {
            for (int i = size - 1; i >= pos; i--) {
                datas.remove(i);
            }
            mPostDetailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void renderFandomInfo(FandomInfoVO fandomInfo) {
        if (mHideFandom || mPostHeader == null) {
            return;
        }
        mPostHeader.getView().setVisibility(View.VISIBLE);
        mPostHeader.bindData(fandomInfo);
    }

    @Override
    public void renderLikeViewStatus(ILike holderData, IconTextTextView likeView) {
        Object tag = likeView.getTag(likeView.getId());
        if (tag instanceof PostReplyItem) {
            PostReplyItem itemViewHolder = (PostReplyItem) tag;
            itemViewHolder.updateLikeState();
        } else if (holderData instanceof PostModel) {
            PostModel postModel = (PostModel) holderData;
            if (postModel.isLiked()) {
                onPostPraised(postModel.getLikedCount());
            } else {
                onPostUnPraised(postModel.getLikedCount());

            }
        }
    }

    @Override
    public void renderPost(PostModel postModel) {
        mPostModel = postModel;
        if (postModel != null) {
            // Post元数据
            PageTracker.updatePageProperty(getActivity(), "fandom_id", String.valueOf(postModel.getFandomId()));
            PageTracker.updatePageProperty(getActivity(), "post_id", String.valueOf(postModel.getPostId()));

            mPostActionBarMenuHolder.setPostModel(postModel);
            mPostDetailMenuHolder.setPostModel(postModel);
            updateTitle(postModel);
            initPostReply(postModel);
            setState(StateView.State.SUCCESS);
            // A post with a task object sets the feature limit to 0; any other post sets it to -1.
            if (postModel.getPostTaskVO() != null) {
                mInputViewLimitType = 0;
            } else {
                mInputViewLimitType = -1;
            }

            if (mShareTaskType > 0) {
                mShareTaskType = 0;
                ShareHelper.share(mPostModel, getActivity(), getView());
            }
        }

        requestShowKeyboard();

        if (getActivity() instanceof IVideoActivity) {
            ((IVideoActivity) getActivity()).getVideoHelper().onPostRendered(getListView());
        }
    }

    /**
     * Used by the delete-comment receiver to reload the reply list.
     */
    public void requestReplyListAfterReply() {
        mDetailPresenter.requestReplyList();
    }

    @Override
    public void scrollToPosition(int pos) {
        getListView().smoothScrollToPosition(pos);
    }

    @Override
    public void scrollToSort() {
        List<AdapterItem> list = mPostDetailAdapter.getAllData();
        int pos = -1;
        for (AdapterItem ai : list) {
            if (ai instanceof ReplySortItem) {
                pos = list.indexOf(ai);
                break;
            }
        }
        if (pos > 0) {
            getListView().setSelection(pos);
        }
    }

    void sendCommentCountBroadcast(long id, long commentCount) {
        // The count is narrowed to int for the "count" extra; the id stays long.
        Intent intent = new Intent("action_comment_count_change");
        intent.putExtra("count", (int) commentCount);
        intent.putExtra("id", id);
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
    }

    @Override
    public void setSendEnable(boolean enable) {
        if (mButtonSend != null) {
            mButtonSend.setEnabled(enable);
        }
    }

    @Override
    public void showFailure(String message) {
        super.showFailure(message);
        if (!EnvironmentUtils.Network.isAvailable()) {
            setState(StateView.State.FAILED);
        } else {
            setState(StateView.State.NO_DATA);
        }
    }

    @Override
    public void showLikeAnimation(IconTextTextView likeView) {
        if (mLikePostAnimation == null) {
            mLikePostAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.xml_like_post);
        }
        likeView.startAnimation(mLikePostAnimation);
    }

    @Override
    public void showLoadingView() {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (mWaitingDialog != null && mWaitingDialog.isDialogShowing()) {//是否显示
            mWaitingDialog.dismiss();
            mWaitingDialog = null;
        }

        mWaitingDialog = new WaitingDialog();
        mWaitingDialog.setCancelable(true);
        mWaitingDialog.setMessage(R.string.publish_post_sending_tip);
        mWaitingDialog.showDialog(activity);
    }

    @Override
    public void showSuccess() {
        super.showSuccess();
        if (mTheCommentInterrupted && checkJoinFandom()) {
            mTheCommentInterrupted = false;
            sendComment();
        }
    }

    @Override
    public void showToast(int id) {
        ToastHelper.show(id);
    }

    @Override
    public void showWaitingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new WaitingDialog();
        }
        if (!mLoadingDialog.isDialogShowing()) {
            mLoadingDialog.showDialog(getActivity());
        }
    }

    @Override
    public void tryScrollToSortView() {
        if(mIsClickComment == 1){
            scrollToReplyAndMargin();

            mIsClickComment = 0;
        }
    }

    @Override
    public void updateFloorCount(long totalCount) {
        mPostActionBarMenuHolder.updateFloorCount(totalCount);
    }

    @Override
    public void updateFollowStatus(boolean isFollow) {
        if (mPostModel != null) {
            mPostModel.setFollowFandom(isFollow);
        }

        if (mTheCommentInterrupted) {
            mTheCommentInterrupted = false;
            sendComment();
        }
    }

    @Override
    public void updateReplyCount() {
        if (hasReplyContent()) {
            mTextEdit.setGravity(Gravity.CENTER);
            mTextEdit.setTextColor(getResources().getColor(R.color.ykp_c10));
            mTextEdit.setText(R.string.publish_post_in_edit);
        } else {
            mTextEdit.setGravity(Gravity.CENTER_VERTICAL);
            mTextEdit.setTextColor(getResources().getColor(R.color.ykp_c4));
            mTextEdit.setText(getString(R.string.post_detail_say_something));
        }
    }

    @Override
    public void updateVote(MixedPostVote vote) {
        List<AdapterItem> list = getAllData();
        for (AdapterItem ai : list) {
            if (ai instanceof PostVoteVO) {
                ((PostVoteVO) ai).vote = vote;
                break;
            }
        }
        refreshData();
    }

    @Override
    public void updateWonderfulComment(List<StarReplyVO> models) {
        int index = -1;
        List<AdapterItem> data = getAllData();
        for (AdapterItem ai : data) {
            if (ai instanceof StarFlagsVO) {
                index = data.indexOf(ai);
                break;
            }
        }

        if (index > 0) {
            data.addAll(index, models);
            mPostDetailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Selects the stored row when run; nothing happens if the list view is gone by then.
     */
    private class InsertDelaySelecttion implements Runnable {
        int mPosition;

        @Override
        public void run() {
            if (getListView() != null) {
                getListView().setSelection(mPosition);
            }
        }

        public void setPosition(int position) {
            mPosition = position;
        }
    }

    // 输入框操作事件处理
    private final class PostInputActionHandler implements PostInputView.PostInputActionListener {

        /**
         * Routes the attachment bar's actions back to this fragment; callbacks with empty bodies
         * are ignored for replies.
         */
        private PostDetailFragment fragment = PostDetailFragment.this;

        @Override
        public final void deleteAudioFile(String event) {

        }

        @Override
        public final void hideKeyboard() {
            fragment.hideInputMethod();
        }

        @Override
        public final void onClickAt() {

        }

        @Override
        public final void onClickAudio() {

            fragment.hideSearchView();
        }

        @Override
        public final void onClickEmoji(String code, boolean isDelete) {
            fragment.mChatEditLayout.insertEmoji(code, isDelete);
        }

        /**
         * Needs network. It swaps the editor for the search panel, disables sending while
         * searching, starts an empty search with the fandom name and shows the search keyboard
         * after 200 ms.
         */
        @Override
        public final void onClickGif() {

            if (!EnvironmentUtils.Network.isAvailable()) {
                ToastHelper.show(R.string.publish_no_network);
                return;
            }
            fragment.initSearchView();

            fragment.mLayoutSearch.setVisibility(View.VISIBLE);
            fragment.mPostInputView.getGifView().setChecked(true);
            fragment.mEditSearch.requestFocus();
            fragment.mChatEditLayout.setVisibility(View.GONE);
            fragment.mChatEditLayout.getEditText().clearFocus();
            fragment.mButtonSend.setEnabled(false);
            fragment.mSearchGifView.search("", fragment.mPostModel.getFandomName());
            fragment.mPostInputView.resetStateToGif();
            fragment.mSearchGifView.postDelayed(fragment.mSearchShowInput, 200);
            new ControlEventTracker("button-toolbargif").addProperty("spm", "a2h3t.8517915.toolbar.gif").send();
        }

        /**
         * Free image slots are 12 minus the editor's count: with 9 the picker allows 3, with 12 a
         * toast is shown and nothing opens. The result returns under REQUEST_PICK in
         * onActivityResult.
         */
        @Override
        public final void onClickImage() {

            new ControlEventTracker("button-picchoose").addProperty("spm", PageTracker.buildSpmId("picchoose.1")).send();

            int count = fragment.mChatEditLayout.getCount();
            int max = 12 - count;
            if (max <= 0) {
                ToastHelper.show(R.string.publish_post_image_overflow);
                return;
            }
            PublishArgs.openImagePicker(fragment, REQUEST_PICK, max, true);
            fragment.hideSearchView();
        }

        /**
         * Opens the recording page with request code 123, whose result onActivityResult inserts as
         * a video.
         */
        @Override
        public final void onClickVideo() {

            new NavBuilder().fromFragment(fragment, 123).setPageName("fans_video_record")
                    .build().navigate();

            fragment.hideSearchView();

        }

        @Override
        public final void recordCompleted(boolean flag, String recordPath, long duration) {

        }

        @Override
        public final void recordStart() {

        }

        @Override
        public final void requestContentFocus() {

        }

        @Override
        public final void requestTitleFocus() {

        }

        /**
         * Switching to emoji closes the GIF search panel first.
         */
        @Override
        public final void showEmoji() {

            fragment.hideSearchView();
            new ControlEventTracker("button-toolbaremoji").addProperty("spm", "a2h3t.8517915.toolbar.emoji").send();
        }

        @Override
        public final void showKeyboard() {

            fragment.showInputMethod(fragment.mChatEditLayout.getEditText());
        }

        @Override
        public final void updateRecordTime(long duration) {

        }
    }

}
