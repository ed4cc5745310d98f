/*
 * Runs a paged detail page for a star event: a list of typed items, a toolbar with like, share and
 * a "say something" entry, a rich reply composer, a short reply box for answering an existing
 * reply, and a GIF search panel. StarDetailPresenter loads the page and calls back through
 * IStarDetailView methods such as setData, updateWonderfulComment and removeReplyList, while
 * NuwaAdapter picks an item view for each data class. Clicks from items and toolbar all arrive in
 * onClick, which dispatches first by view id and then by the view's tag. The composer, reply box
 * and search panel are inflated from ViewStubs on first use, so their fields stay null until then.
 * A comment sent while logged out sets mTheCommentInterrupted, and showSuccess sends it once the
 * page reloads.
 */
package com.youku.planet.starcomming.presentation.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ali.music.ttanalytics_android.domain.ControlEventTracker;
import com.ali.music.ttanalytics_android.domain.PageTracker;
import com.youku.nav.NavRequest;
import com.youku.planet.autoplay.videoplay.view.IVideoActivity;
import com.youku.planet.community.R;
import com.youku.planet.fandom.actor.nuwabinder.FandomActorBinder;
import com.youku.planet.fandom.actor.nuwavo.EmptyItemVO;
import com.youku.planet.postpublish.SpmBuilder;
import com.youku.planet.postpublish.postdetail.detail.presentation.model.PostDetailAnchorItem;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.reply.PostReplyItem;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.reply.PostReplyModel;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.reply.ReplyItemView;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.sort.PostReplySortHelper;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.sort.ReplySortItem;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.sort.ReplySortView;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.menu.ReplyMenuHolder;
import com.youku.planet.postpublish.postdetail.detail.presentation.presenter.LikePresenter;
import com.youku.planet.postpublish.postdetail.detail.presentation.view.ILikeView;
import com.youku.planet.postpublish.postdetail.detail.presentation.view.IPostReplyCreationView;
import com.youku.planet.postpublish.postdetail.detail.presentation.view.PostDetailActivity;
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
import com.youku.planet.postpublish.publish.post.presentation.helper.PostSendGuard;
import com.youku.planet.postpublish.publish.post.presentation.presentation.IReplyView;
import com.youku.planet.postpublish.publish.postmix.presentation.publishpresenter.TextInputPresenter;
import com.youku.planet.postpublish.publish.reply.ILike;
import com.youku.planet.postpublish.publish.widget.post.PostInputView;
import com.youku.planet.postpublish.publish.widget.post.chatedit.ChatEditLayout;
import com.youku.planet.starcomming.presentation.presenter.StarDetailPresenter;
import com.youku.planet.starcomming.presentation.view.cards.StarEventItem;
import com.youku.planet.starcomming.presentation.view.cards.StarInfoItem;
import com.youku.planet.starcomming.presentation.view.cards.StarRecommendItem;
import com.youku.planet.starcomming.presentation.view.cards.StarWelfareItem;
import com.youku.planet.starcomming.presentation.view.component.StarAnchorBinder;
import com.youku.planet.starcomming.presentation.view.component.StarReplyItemView;
import com.youku.planet.starcomming.presentation.view.component.WonderfulCommentBinder;
import com.youku.planet.starcomming.presentation.view.port.IStarDetailView;
import com.youku.planet.starcomming.presentation.vo.AssentContentVO;
import com.youku.planet.starcomming.presentation.vo.StarBadgeInfo;
import com.youku.planet.starcomming.presentation.vo.StarCommentVO;
import com.youku.planet.starcomming.presentation.vo.StarDetailVO;
import com.youku.planet.starcomming.presentation.vo.StarFlagsVO;
import com.youku.planet.starcomming.presentation.vo.StarNameVO;
import com.youku.planet.starcomming.presentation.vo.StarReplyListVO;
import com.youku.planet.starcomming.presentation.vo.StarReplyVO;
import com.youku.planet.starcomming.presentation.vo.StarVideoVO;
import com.youku.planet.usersystem.BRCallBack;
import com.youku.planet.usersystem.LoginBroadcastReceiver;
import com.youku.planet.usersystem.UserSession;
import com.youku.uiframework.BaseActivity;
import com.youku.uiframework.nuwa.NuwaAdapter;
import com.youku.uiframework.paging.IPagingListAdapter;
import com.youku.uiframework.paging.PagingPresenter;
import com.youku.uiframework.paging.PagingRecyclerViewFragment;
import com.youku.uikit.IconTextTextView;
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
 * Acts as the view for several presenters at once: StarDetailPresenter, ReplyPresenter,
 * ReplyCreationPresenter and LikePresenter are each built with this fragment, and they report back
 * through the interface methods it implements.
 */
public class StarComingFragment extends PagingRecyclerViewFragment<IStarDetailView> implements View.OnClickListener, ILikeView, IPostReplyCreationView, PostDetailActivity.OnUserInteraction,
        OnItemClickListener<GifSearchItem>, IReplyView, IStarDetailView {

    /**
     * Request code for the image picker, matched in onActivityResult; the video recorder uses the
     * literal 123 instead.
     */
    private final static int REQUEST_PICK = 2;

    /**
     * Stays null until initChatEdit inflates stub_input, together with mChatEditLayoutParent,
     * mPostInputView, mButtonSend and mTextEditCount.
     */
    private ChatEditLayout mChatEditLayout;
    private View mChatEditLayoutParent;
    /**
     * Stays null until initCommentChatEdit inflates stub_reply_input for answering an existing
     * reply.
     */
    private ReplyCommentView mChatCommentView;
    /**
     * Stays null until initSearchView inflates stub_search, together with mLayoutSearch and
     * mSearchGifView.
     */
    private EditText mEditSearch;
    private PostInputView mPostInputView;
    private View mButtonSend;
    private View mLayoutSearch;
    /**
     * Enforced three times: the TextWatcher truncates longer text, mTextEditCount counts down from
     * it, and sendReply checks the trimmed text again.
     */
    private static final int REPLY_MAX_LENGTH = 300;
    private TextView mTextEditCount;
    private SearchGifView mSearchGifView;

    /**
     * Replaced on each showLoadingView call and set back to null once hidden, so at most one
     * sending dialog is tracked.
     */
    private WaitingDialog mWaitingDialog;

    private LikePresenter mLikePresenter;
    private TextView mTextEdit;
    private ReplyMenuHolder mReplyMenuHolder;
    private IconTextTextView mIconTextEmoji;
    /**
     * Assigned in onCreateAdapter; until then getAllData returns null.
     */
    private NuwaAdapter mStarDetailAdapter;
    /**
     * Set by setData. Several handlers null-check it, but getFandomId, getFandomName, the like
     * button and the GIF search read it directly, so they need setData to have run.
     */
    private StarCommentVO mStarComment;
    private GifSearchProxy mSearchGifProxy;

    private StarDetailPresenter mDetailPresenter;
    /**
     * Read from the "id" page parameter, 0 when absent, and also used as the content id in the
     * comment-count broadcast.
     */
    private long mPostId;
    private TextInputPresenter mInputPresenter;
    /**
     * Created in initCommentChatEdit, so it is null until the reply box has been opened once.
     */
    private ReplyPresenter mPostCommentPresenter;
    private ReplyCreationPresenter mReplyCreationPresenter;

    /**
     * The bottom toolbar; it is hidden while either input is open and shown again by resetInput
     * and onReplySuccess.
     */
    private View mLayoutOperate;

    private BroadcastReceiver mLoginReceiver;

    /**
     * Taken from the "showKeyboard" argument and consumed once by requestShowKeyboard.
     */
    private boolean mShowKeyboard;
    /**
     * Taken from the "scrollToComments" argument; value 1 makes tryScrollToSortView scroll once
     * and reset it to 0.
     */
    private int mIsClickComment = 0;
    /**
     * Reused for every post-insert scroll so a pending scroll can be cancelled before a new one is
     * posted.
     */
    private InsertDelaySelecttion mInsertDelaySelect;

    private Animation mLikePostAnimation;
    /**
     * Posted 200 ms after the GIF panel opens so the search field gets focus and the keyboard only
     * after the panel has been laid out.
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
    /**
     * Set when the reply box submits while logged out; showSuccess sends the pending comment and
     * clears it, and onResume skips reopening the keyboard while it is set.
     */
    private boolean mTheCommentInterrupted;
    /**
     * Passed to updateInputView; only the values 1 to 4 disable anything, so -1 leaves every
     * composer feature on.
     */
    private int mInputViewLimitType = -1;

    /**
     * Posted by showChatInputState after the picker or recorder returns without a result,
     * reopening the keyboard on the composer text and putting the toolbar back into text mode.
     */
    private Runnable mChatEditShowInput = new Runnable() {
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

    /**
     * Receives toolbar actions from PostInputView. Several callbacks have empty bodies, so those
     * actions change nothing on this page.
     */
    private final class PostInputListener implements PostInputView.PostInputActionListener {

        @Override
        public void requestContentFocus() {
        }

        @Override
        public void requestTitleFocus() {
        }

        @Override
        public void onClickAt() {
        }

        @Override
        public void showEmoji() {
            // Closes the GIF panel and shows the edit layout again before the emoji panel takes
            // over the toolbar area.
            hideSearchView();
            if (mStarComment != null) {
                new ControlEventTracker("button-toolbaremoji")
                        .addProperty("fandom_id", String.valueOf(mStarComment.fandomId))
                        .addProperty("starcoming_id", String.valueOf(mStarComment.likeId))
                        .addProperty("spm", "a2h3t.8605365.toolbar.emoji").send();
            }

        }

        @Override
        public void showKeyboard() {
            // Assumes initChatEdit has run, which holds because this listener is only attached
            // there.
            showInputMethod(mChatEditLayout.getEditText());
        }

        @Override
        public void hideKeyboard() {
            hideInputMethod();
        }

        @Override
        public void onClickEmoji(String code, boolean isEmoji) {
            // The code and isEmoji flag are passed straight through; ChatEditLayout decides how to
            // render them.
            mChatEditLayout.insertEmoji(code, isEmoji);
        }

        @Override
        public void onClickVideo() {
            // Opens the recorder page with request code 123; onActivityResult inserts the recorded
            // video into the composer.
            new NavRequest.NavBuilder()
                    .fromFragment(StarComingFragment.this, 123)
                    .setPageName("fans_video_record")
                    .build()
                    .navigate();
            hideSearchView();
        }

        @Override
        public void onClickAudio() {
            hideSearchView();
        }

        @Override
        public void updateRecordTime(long curTime) {
        }

        @Override
        public void recordStart() {
        }

        @Override
        public void deleteAudioFile(String audioFilePath) {
        }

        @Override
        public void recordCompleted(boolean isExceedMaxTime, String audioFilePath,
                                    long audioLength) {
        }

        @Override
        public void onClickImage() {
            new ControlEventTracker("button-picchoose")
                    .addProperty("spm", PageTracker.buildSpmId("picchoose.1")).send();
            // Free slots are 12 minus the items already in the composer: with 9 present the picker
            // allows 3, and at 12 or more a toast is shown and no picker opens. updateInputState
            // uses the same cap of 12.
            int canSelectCount = 12 - mChatEditLayout.getCount();
            if (canSelectCount <= 0) {
                ToastHelper.show(R.string.publish_post_image_overflow);
                return;
            }
            PublishArgs.openImagePicker(StarComingFragment.this, REQUEST_PICK, canSelectCount, true);
            hideSearchView();
        }

        @Override
        public void onClickGif() {
            // Requires a network connection and loaded page data, because the search queries use
            // mStarComment.fandomName and initSearchView passes it to GifSearchProxy.
            if (!EnvironmentUtils.Network.isNetworkAvailable()) {
                ToastHelper.show(R.string.publish_no_network);
                return;
            }
            if (mStarComment == null) {
                return;
            }
            // Switches the composer into GIF mode: search panel shown, edit layout hidden and
            // unfocused, send disabled, and an initial search run with an empty keyword for the
            // fandom name.
            initSearchView();
            mLayoutSearch.setVisibility(View.VISIBLE);
            mPostInputView.getGifView().setChecked(true);
            mEditSearch.requestFocus();
            mChatEditLayout.setVisibility(View.GONE);
            mChatEditLayout.getEditText().clearFocus();
            mButtonSend.setEnabled(false);
            mSearchGifView.search("", mStarComment.fandomName);
            mPostInputView.resetStateToGif();
            mSearchGifView.postDelayed(mSearchShowInput, 200);
            if (mStarComment != null) {
                new ControlEventTracker("button-toolbargif")
                        .addProperty("fandom_id", String.valueOf(mStarComment.fandomId))
                        .addProperty("starcoming_id", String.valueOf(mStarComment.likeId))
                        .addProperty("spm", "a2h3t.8605365.toolbar.gif").send();
            }
        }
    }

    /**
     * Reverses GIF mode. A non-null mLayoutSearch means onClickGif has run, and that path also
     * created mPostInputView.
     */
    private void hideSearchView() {
        if (mLayoutSearch != null) {
            mLayoutSearch.setVisibility(View.GONE);
            mPostInputView.getGifView().setChecked(false);
            // When the GIF option is currently disabled, the unchecked icon is given a dimmed tint
            // so it still reads as unavailable.
            if (!mPostInputView.getGifView().isEnabled()) {
                mPostInputView.getGifView().disableColor(Color.parseColor("#1A27293B"));
            }
        }
        if (mChatEditLayout != null) {
            mChatEditLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断某个view为位置 是否在触摸的范围内
     */
    private boolean inRangeInOfView(View view, MotionEvent ev) {
        if (view == null) {
            return false;
        }
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        return !(ev.getX() < x ||
                ev.getX() > (x + view.getWidth()) ||
                ev.getY() < y ||
                ev.getY() > (y + view.getHeight()));
    }

    /**
     * Sends a local in-process broadcast; the count is narrowed to int and the id is the page's
     * post id, as called from onReplySuccess.
     */
    void sendCommentCountBroadcast(long contentId, long commentCount) {
        Intent intent = new Intent("action_comment_count_change");
        intent.putExtra("count", (int) commentCount);
        intent.putExtra("id", contentId);
        LocalBroadcastManager.getInstance(AppContextHolder.get()).sendBroadcast(intent);
    }

    /**
     * Only ACTION_DOWN is examined, and returning true consumes the gesture so the tap that closes
     * an input does not also reach the list.
     */
    private boolean touchChat(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            /* 触摸事件的处理规则  1、当键盘收起时在附加控件的正常点击
               2、当键盘展开时，点击评论布局之外会隐藏评论布局
             */
            if (mChatEditLayoutParent != null && mChatEditLayoutParent.getVisibility() == View.VISIBLE) {
                // A tap on the composer text closes the attachment panels and returns to text mode
                // but lets the event continue; a tap inside the composer but off the text falls
                // through to the reply box check.
                if (inRangeInOfView(mChatEditLayout.getEditText(), ev)) {
                    mPostInputView.hideAllAttachLayout();
                    mPostInputView.resetStateToText();
                    return false;
                } else if (!inRangeInOfView(mChatEditLayoutParent, ev)) {
                    resetInput();
                    return true;
                }
            }
            if (mChatCommentView != null && mChatCommentView.getVisibility() == View.VISIBLE) {
                //点击评论框以外的区域，隐藏键盘
                if (!inRangeInOfView(mChatCommentView.getEditText(), ev) && !inRangeInOfView(mChatCommentView, ev)) {
                    // Before clearing the box, the typed text is stored on the current reply
                    // target, so showCommentChat can restore it from getReplyTarget when the same
                    // reply is opened again.
                    resetInput();

                    long replyId = mPostCommentPresenter.getReplyId();
                    long commentId = mPostCommentPresenter.getCommentId();
                    mPostCommentPresenter.updateReplyTarget(replyId, commentId, mChatCommentView.getComment(), null);
                    mChatCommentView.setComment("");
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Shared close path for both inputs: keyboard down, composer and reply box hidden, toolbar
     * shown, and the toolbar hint refreshed from whatever draft the composer still holds.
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

        updateInputHint();
    }

    @Override
    public void setData(StarCommentVO starCommentVO) {
        mStarComment = starCommentVO;
        initPostReply(mStarComment);

        PageTracker.updatePageProperty(this.getActivity(), "fandom_id", starCommentVO.fandomId + "");
        PageTracker.updatePageProperty(this.getActivity(), "starcoming_id", starCommentVO.likeId + "");
    }

    @Override
    public void setSendEnable(boolean enable) {
        if (mButtonSend != null) {
            mButtonSend.setEnabled(enable);
        }
    }

    @Override
    public long getFandomId() {
        // Throws if called before setData, because mStarComment is not null-checked here.
        return mStarComment.fandomId;
    }

    @Override
    public String getFandomName() {
        return mStarComment.fandomName;
    }

    @Override
    public long getPostId() {
        return mPostId;
    }

    @Override
    public String getPostTitle() {
        // Before data arrives the title is only the fixed suffix; afterwards the fandom name is
        // prefixed to it.
        return mStarComment != null ? mStarComment.fandomName +"星驾到" : "星驾到" ;
    }

    @Override
    public ChatEditLayout.ChatEditData getData() {
        // Returns an empty ChatEditData when the composer has never been inflated, so callers
        // always get a non-null object.
        ChatEditLayout.ChatEditData chatEditData = new ChatEditLayout.ChatEditData();
        if (mChatEditLayout != null) {
            chatEditData = mChatEditLayout.getChatEditData();
        }

        return chatEditData;
    }

    @Override
    public void clearVideoReply() {
        mChatEditLayout.reset();
    }

    @Override
    public void commentFail(boolean showToast) {
        // Re-enables the reply box that sendComment disabled while the request was in flight.
        mChatCommentView.setEnableComment(true);
        if (showToast) {
            showToast(R.string.publish_replay_fail);
        }
    }

    @Override
    public void commentSuccess(long commentId) {
        // Closes the reply box through resetInput after the success toast.
        showToast(R.string.fandom_comment_success);
        resetInput();
    }

    @Override
    public boolean needAnalytics() {
        return false;
    }

    @Override
    protected int listViewLayoutId() {
        return R.layout.star_detail_layout;
    }

    @Override
    protected IPagingListAdapter onCreateAdapter() {
        // Each data class is bound to one item view class, and the adapter picks the view by the
        // item's class. Registering this fragment as the click listener is what routes item clicks
        // into onClick.
        NuwaAdapter adapter = new NuwaAdapter();
        adapter.register(StarCommentVO.class, StarInfoItem.class);
        adapter.register(StarDetailVO.class, StarEventItem.class);
        adapter.register(StarVideoVO.class, StarRecommendItem.class);
        adapter.register(StarReplyListVO.class, StarWelfareItem.class);
        adapter.register(StarNameVO.class, StarAnchorBinder.class);
        adapter.register(StarReplyVO.class, StarReplyItemView.class);
        adapter.register(StarFlagsVO.class, WonderfulCommentBinder.class);
        adapter.register(ReplySortItem.class, ReplySortView.class);
        adapter.register(PostReplyModel.class, ReplyItemView.class);
        adapter.register(EmptyItemVO.class, FandomActorBinder.class);


        adapter.setItemClickListener(this);
        mStarDetailAdapter = adapter;
        return mStarDetailAdapter;
    }

    @Override
    protected PagingPresenter onCreatePresenter() {
        // Reads the post id before building the presenter, because the presenter is constructed
        // with it.
        mPostId = getParams().getLong("id", 0);
        mDetailPresenter = new StarDetailPresenter(this, mPostId);
        return mDetailPresenter;
    }

    @Override
    protected View onContentViewInflated(View contentView) {
        // Views are bound before the superclass handles the inflated content.
        initView(contentView);
        return super.onContentViewInflated(contentView);
    }

    /**
     * Binds the toolbar (like, edit hint, share) to onClick and builds the menu holder used by
     * each reply's "more" button.
     */
    private void initView(View contentView) {

        mLayoutOperate = contentView.findViewById(R.id.layout_operate);
        mTextEdit = (TextView) contentView.findViewById(R.id.text_edit);


        mIconTextEmoji = (IconTextTextView) contentView.findViewById(R.id.button_emoji);
        mIconTextEmoji.setOnClickListener(this);


        mTextEdit.setOnClickListener(this);
        View buttonShare = contentView.findViewById(R.id.button_share);
        buttonShare.setOnClickListener(this);

        mReplyMenuHolder = new ReplyMenuHolder(this, 0);
        mReplyMenuHolder.setDeleteReplyListener(new ReplyMenuHolder.DeleteReplyListener() {
            @Override
            public void delete(PostReplyModel model) {
                // The count is decremented first because updateInputHint and updateSortView read
                // it, then the reply is removed from the list.
                mDetailPresenter.replyCount--;
                updateInputHint();
                updateSortView();
                removeData(model);
            }
        });
        mReplyMenuHolder.setOnReplyListener(new ReplyMenuHolder.OnReplyListener() {
            @Override
            public void gotoReplyDedail(PostReplyModel replyModel) {
                // Opens the reply detail for the chosen reply with its fandom id; the 0 and false
                // arguments are passed unchanged.
                PublishArgs.openReplyDetail(replyModel.getReplyId(), 0, replyModel.getFandomId(), SpmBuilder.build("Comments", "Button-Reply"), false);
            }

            @Override
            public void reply(PostReplyModel replyModel) {
                // Opens the reply box for the chosen reply with comment id 0.
                showCommentChat(replyModel, 0);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returns only what touchChat decides; when it does not consume the event, false is
        // returned so the touch continues normally.
        if (touchChat(ev)) {
            return true;
        }
        return false;
    }

    /**
     * A draft counts as content when any of text, image paths, GIF path, placeholder or video path
     * is present. It drives both the send button and the toolbar hint.
     */
    private boolean hasReplyContent() {
        if (mChatEditLayout != null && mChatEditLayout.getChatEditData() != null) {
            ChatEditLayout.ChatEditData data = mChatEditLayout.getChatEditData();
            if (data.text.length() > 0 || CollectionUtils.isNotEmpty(data.imagePaths) ||
                    StringUtils.isNotBlank(data.gifPath) ||
                    StringUtils.isNotBlank(data.placeholder) || StringUtils.isNotBlank(data.videoPath)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void updateInputHint() {
        // With a draft the hint is centred and reads as "in edit"; without one it shows the
        // default prompt aligned to the vertical centre.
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

    /**
     * Inflates the composer if needed and hides it at once, so the caller decides when it appears.
     */
    private void updateInputView(int fromStage) {
        if (mPostInputView == null) {
            initChatEdit();
            mChatEditLayoutParent.setVisibility(View.GONE);
        }
        // Values at or below 0 disable nothing. Stage 1 leaves only text; 2 keeps images; 3 keeps
        // video; 4 keeps audio. Each branch turns off the other three media features.
        if (fromStage > 0) {
            if (fromStage == 1) {
                int featute = PostInputView.FEATURE_VIDEO | PostInputView.FEATURE_IMAGE | PostInputView.FEATURE_GIF | PostInputView.FEATURE_AUDIO;
                mPostInputView.unEnableView(featute);
            } else if (fromStage == 2) {
                int featute = PostInputView.FEATURE_AUDIO | PostInputView.FEATURE_VIDEO | PostInputView.FEATURE_GIF;
                mPostInputView.unEnableView(featute);
            } else if (fromStage == 3) {
                int featute = PostInputView.FEATURE_IMAGE | PostInputView.FEATURE_GIF | PostInputView.FEATURE_AUDIO;
                mPostInputView.unEnableView(featute);
            } else if (fromStage == 4) {
                int featute = PostInputView.FEATURE_VIDEO | PostInputView.FEATURE_IMAGE | PostInputView.FEATURE_GIF;
                mPostInputView.unEnableView(featute);
            }
        }
    }

    /**
     * With more comments on the server, loading is handed to the presenter with the flags item;
     * otherwise the already loaded highlighted items are shown or hidden locally around the flags
     * item.
     */
    private void handleWonderfulComment(StarFlagsVO flags) {
        if (flags == null) {
            return;
        }
        if (flags.hasMore) {
            mDetailPresenter.loadMoreComments(flags);
            if (mStarComment != null) {
                new ControlEventTracker("starinteractunit_morecomments")
                        .addProperty("fandom_id", String.valueOf(mStarComment.fandomId))
                        .addProperty("starcoming_id", String.valueOf(mStarComment.likeId))
                        .addProperty("spm", "a2h3t.8605365.starinteractunit.morecomments").send();
            }

        } else {
            if (flags.collapsed) {
                // True means collapsed, so the wonderful items are inserted just before the flags
                // item, pushing it down. False means expanded, so they are removed.
                int iIndex = getStarIndex();
                // Requires the flags item at a position above 0; a missing item gives -1 and
                // nothing is changed. Inserting is shown by example: flags at 5 with 3 items fills
                // rows 5 to 7, and the flags item moves to 8.
                if (iIndex > 0) {
                    List allData = getAllData();
                    List lWonderfulData = mDetailPresenter.getWonderfulItems();
                    allData.addAll(iIndex, lWonderfulData);
                    int iSize = lWonderfulData.size();
                    mStarDetailAdapter.notifyItemRangeInserted(iIndex, iSize);
                }
            } else {
                int iIndex = getStarIndex();
                if (iIndex > 0) {
                    List allData = getAllData();
                    List lWonderfulData = mDetailPresenter.getWonderfulItems();
                    // With the flags item at 8 and 3 highlighted items, iMinPos is 4 and the loop
                    // removes rows 7, 6 and 5 from the end backwards, so earlier indices are not
                    // shifted during removal.
                    int iMinPos = iIndex - 1 - lWonderfulData.size();
                    for (int i = iIndex - 1; i > iMinPos; i--) {
                        allData.remove(i);
                    }
                    // the removed rows are iMinPos + 1 .. iIndex - 1, one per wonderful item
                    mStarDetailAdapter.notifyItemRangeRemoved(iMinPos + 1, lWonderfulData.size());
                    // The flags item is found again after removal (row 5 in the example above) and
                    // scrolled into view.
                    int iStarVO = -1;
                    for (Object item : allData) {
                        if (item instanceof StarFlagsVO) {
                            iStarVO = allData.indexOf(item);
                            break;
                        }
                    }
                    if (iStarVO > 0 && iStarVO < allData.size()) {
                        getRecyclerView().smoothScrollToPosition(iStarVO);
                    }
                }
            }
            // The flag is inverted only after the list has been changed, and the new value is
            // handed to the presenter so later loads know the current state.
            flags.collapsed = flags.collapsed ? false : true;
            mDetailPresenter.setWonderfulExpanded(flags.collapsed);
        }
    }

    /**
     * Returns the position of the first StarFlagsVO in the adapter data, or -1 when there is none.
     */
    private int getStarIndex() {
        int iIndex = -1;
        for (Object item : getAllData()) {
            if (item instanceof StarFlagsVO) {
                return getAllData().indexOf(item);
            }
        }
        return iIndex;
    }

    /**
     * Only the reply's "more" button is handled; any other view id tagged with a reply does
     * nothing.
     */
    private void onClickReply(View v, final PostReplyItem item) {
        int id = v.getId();
        final PostReplyModel replyModel = (PostReplyModel) item.getReplyModel();
        if (replyModel == null) {
            return;
        }

        if (id == R.id.itv_menu_more) {
            // the menu takes the page's permissions
            mReplyMenuHolder.showMenu(getActivity(), replyModel, mStarComment.permission, 0);
        }
    }

    /**
     * A true joined opens the actor home page, otherwise the user joins the fandom. Both require
     * login.
     */
    private void onClickFollow(StarCommentVO starInfoVO) {
        if (starInfoVO == null) {
            return;
        }
        // Logged-out users get a toast and the login flow; the join or navigation happens only on
        // a later tap once logged in.
        if (!UserSession.isLoggedIn()) {
            ToastHelper.show(R.string.publish_need_login);
            UserSession.login();
        } else {
            if (starInfoVO.joined) {
                new ControlEventTracker("head_see")
                        .addProperty("spm", PageTracker.buildSpmId("head.see"))
                        .addProperty("fandom_id", String.valueOf(starInfoVO.fandomId))
                        .addProperty("starcoming_id", String.valueOf(starInfoVO.likeId)).send();
                new NavRequest.NavBuilder()
                        .setPageName("actor_home_page")
                        .addNumberParameter("id", Long.valueOf(starInfoVO.fandomId))
                        .build()
                        .navigate();
            } else {
                new ControlEventTracker("head_join")
                        .addProperty("spm", PageTracker.buildSpmId("head.join"))
                        .addProperty("fandom_id", String.valueOf(starInfoVO.fandomId))
                        .addProperty("starcoming_id", String.valueOf(starInfoVO.likeId)).send();
                mDetailPresenter.joinFandom();
            }
        }
    }

    private void onClickPostDetail(View v, ItemViewAdapter presenter) {
        int id = v.getId();
        // Toggles the reply sort order; any other view tagged with the sort helper is ignored.
        if (id == R.id.tv_post_sort) {
            mDetailPresenter.toggleSortOrder();
        }
    }


    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //视频拍摄
        if (requestCode == 123) {
            if (resultCode != Activity.RESULT_CANCELED) {
                if (resultCode == Activity.RESULT_OK) {
                    // Assumes an OK result always carries extras, since the bundle is read without
                    // a null check.
                    Bundle bundle = data.getExtras();
                    String frameUrl = bundle.getString("frame_key");
                    String videoPath = bundle.getString("video_path");
                    long duration = bundle.getLong("duration");
                    // Width and height are stored as int extras and widened to long for
                    // insertVideo.
                    long width = bundle.getInt("width");
                    long height = bundle.getInt("height");

                    mChatEditLayout.insertVideo(videoPath, frameUrl, duration, width, height);
                    updateInputState();
                }
                return;
            }
        } else if (requestCode == REQUEST_PICK) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> paths = data.getStringArrayListExtra("select_result");
                if (CollectionUtils.isNotEmpty(paths) && mChatEditLayout != null) {
                    mChatEditLayout.insertImages(paths);
                    updateInputState();
                }
                return;
            }
        } else {
            return;
        }
        showChatInputState();
    }

    /**
     * 显示评论的文本框
     */
    private void showChatInputState() {
        // Does nothing unless the composer has been inflated; otherwise the keyboard is shown
        // after 200 ms.
        if (mChatEditLayout != null && mPostInputView != null) {
            mChatEditLayout.postDelayed(mChatEditShowInput, 200);
        }
    }

    /**
     * Initializes the reply box, records the reply and comment ids as the current target on the
     * presenter, hides the toolbar and composer, and shows the box.
     */
    private void showCommentChat(PostReplyModel item, long commentId) {
        initCommentChatEdit();

        long currentReplyId = item.getReplyId();
        mPostCommentPresenter.setIds(currentReplyId, commentId);
        mPostCommentPresenter.updateReplyTarget(currentReplyId, commentId, "", item);
        mLayoutOperate.setVisibility(View.GONE);
        if (mChatEditLayoutParent != null) {
            mChatEditLayoutParent.setVisibility(View.GONE);
        }
        mChatCommentView.setVisibility(View.VISIBLE);

        // Whatever draft the presenter holds for this target is put back into the box after
        // resetView clears it.
        ReplyPresenter.ReplyTarget target = mPostCommentPresenter.getReplyTarget(currentReplyId);

        mChatCommentView.resetView();
        if (target != null && target.targetComment != null) {
            mChatCommentView.setComment(target.targetComment);
        }

        //延迟弹出键盘
        mChatCommentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 100 ms delay gives the newly visible box time to lay out before the keyboard
                // is requested.
                showInputMethod(mChatCommentView.getEditText());
            }
        }, 100);
    }

    /**
     * Inflates only once. The callback first saves the submitted text as the target's draft, so
     * the text survives a login interruption and can be sent later from showSuccess.
     */
    private void initCommentChatEdit() {
        if (mChatCommentView == null) {
            ((ViewStub) getView().findViewById(R.id.stub_reply_input)).inflate();
            mChatCommentView = (ReplyCommentView) getView().findViewById(R.id.chat_comment_veiw);
            mChatCommentView.setOnCommentCallback(new Action1<String>() {
                @Override
                public void call(String comment) {
                    long replyId = mPostCommentPresenter.getReplyId();
                    long commentId = mPostCommentPresenter.getCommentId();
                    mPostCommentPresenter.updateReplyTarget(replyId, commentId, comment, null);

                    if (!UserSession.isLoggedIn()) {
                        mTheCommentInterrupted = true;
                        UserSession.login();
                    } else {
                        sendComment();
                    }
                }

            });

            // The presenter is created here rather than at start-up and registered for page
            // lifecycle events at the same moment.
            mPostCommentPresenter = new ReplyPresenter(this);
            registerPageLifecycle(mPostCommentPresenter);
        }
    }

    /**
     * Needs initChatEdit to have run; it applies mInputViewLimitType, shows the composer in text
     * mode, sets the video button from the presenter flag and opens the keyboard.
     */
    private void showChatEditView() {
        updateInputView(mInputViewLimitType);
        mChatEditLayoutParent.setVisibility(View.VISIBLE);
        mPostInputView.resetStateToText();
        showVideoBtn(mDetailPresenter.videoBtnEnabled);
        showInputMethod(mChatEditLayout.getEditText());
    }

    /**
     * 初始化回复输入栏
     */
    private void initChatEdit() {
        // Inflates the composer once, turns off the at and tag features, attaches the toolbar
        // listener and adds the send button with its counter to the toolbar's option row.
        if (mChatEditLayout == null) {
            ((ViewStub) getView().findViewById(R.id.stub_input)).inflate();
            mChatEditLayoutParent = getView().findViewById(R.id.post_chat_layout);
            mChatEditLayout = (ChatEditLayout) getView().findViewById(R.id.post_chat_edit);
            mPostInputView = (PostInputView) getView().findViewById(R.id.chat_input_view);
            mPostInputView.resetStateToText();
            int disableMask = PostInputView.FEATURE_AT | PostInputView.FEATURE_TAG;
            mPostInputView.disableView(disableMask);
            mPostInputView.setActionListener(new PostInputListener());
            initSendView(mPostInputView);

            mPostInputView.resetStateToEmoji();
            mInputPresenter = new TextInputPresenter(mPostInputView);

            final EditText editText = mChatEditLayout.getEditText();
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Text past 300 characters triggers a toast and truncation to the first 300
                    // characters, with the cursor clamped: pasting up to 320 with the cursor at
                    // 320 leaves 300 characters and the cursor at 300. The inner setText re-enters
                    // this watcher, but the new length is not over the limit, so it does not
                    // repeat.
                    Editable editable = editText.getText();
                    if (editable.length() > REPLY_MAX_LENGTH) {
                        ToastHelper.show(R.string.publish_text_overflow_hint);
                        int selEndIndex = Selection.getSelectionEnd(editable);
                        String str = editable.toString();
                        String newStr = str.substring(0,
                                REPLY_MAX_LENGTH);
                        editText.setText(newStr);
                        editable = editText.getText();
                        int newLen = editable.length();
                        if (selEndIndex > newLen) {
                            selEndIndex = editable.length();
                        }
                        Selection.setSelection(editable, selEndIndex);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Shows the characters left, for example 20 after 280 are typed. The send
                    // button is changed only when its state differs from hasReplyContent.
                    String text = mChatEditLayout.getEditText().getText().toString();
                    int canInputCount = REPLY_MAX_LENGTH - text.length();
                    mTextEditCount.setText(String.valueOf(canInputCount));
                    if (mButtonSend.isEnabled() && !hasReplyContent()) {
                        mButtonSend.setEnabled(false);
                    } else if (!mButtonSend.isEnabled() && hasReplyContent()) {
                        mButtonSend.setEnabled(true);
                    }

                }
            });
            mChatEditLayout.setMultiMediaDeleteListener(new ChatEditLayout.MultiMediaDeleteListener() {
                @Override
                public void onDeleteMultiMedia(int mediaType, int size, String path) {
                    // Recomputes which media options are allowed after the deletion.
                    updateInputState();
                    //当前有多媒体，禁掉添加其他多媒体功能
                    if (size == 0) {//如果没有数据时，则可以全部添加进去了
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
     * Inflated once on first gif use. It reads mStarComment, so data must already be set.
     */
    private void initSearchView() {
        // Inflates once. The keyboard's search action runs a query with the typed keyword; the
        // delete and cancel buttons are routed to onClick.
        if (mLayoutSearch == null) {
            ViewStub view = (ViewStub) getView().findViewById(R.id.stub_search);
            view.inflate();
            mLayoutSearch = getView().findViewById(R.id.layout_search);

            mEditSearch = (EditText) getView().findViewById(R.id.edit_search);
            mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                        String keyword = mEditSearch.getText().toString();
                        mSearchGifView.search(keyword, mStarComment.fandomName);
                        return true;
                    }
                    return false;
                }
            });

            View deleteButton = getView().findViewById(R.id.icon_delete_search);
            deleteButton.setOnClickListener(this);

            View buttonCancel = getView().findViewById(R.id.button_cancel);
            buttonCancel.setOnClickListener(this);

            mSearchGifView = (SearchGifView) getView().findViewById(R.id.recycler_gif);
            mSearchGifView.setOnItemClickListener(this);
            mSearchGifView.setEditSearch(mEditSearch);
            // The proxy receives the search field, the delete button, the result view and the
            // fandom name, which is why mStarComment must already be set.
            mSearchGifProxy = new GifSearchProxy(mEditSearch, deleteButton, mSearchGifView, mStarComment.fandomName);
        }
    }

    /**
     * Inflates the send button and remaining-character counter into the toolbar's option layout;
     * the counter starts at 300 and the send button is routed to onClick.
     */
    private void initSendView(PostInputView setOptionView) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View sendView = layoutInflater.inflate(R.layout.publish_post_detail_operate_send_layout,
                null);
        setOptionView.getOptLayout().addView(sendView);
        mTextEditCount = (TextView ) sendView.findViewById(R.id.text_count);
        mTextEditCount.setText(String.valueOf(REPLY_MAX_LENGTH));
        mButtonSend = sendView.findViewById(R.id.button_send);
        mButtonSend.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Quick repeated clicks are dropped for every view handled here.
        if (ClickGuard.isFastClick()) {
            return;
        }
        int id = v.getId();

        // Image views are recognised by id, and the value stored under the view holder tag key is
        // handed to the presenter for preview.
        if (MediaIdChecker.isPicViewId(id)) {
            previewPic(v.getTag(R.id.tag_view_holder));
        } else if (id == R.id.ll_sort) {
            mDetailPresenter.toggleSortOrder();
            if (mStarComment != null) {
                new ControlEventTracker("button-commentswitchorder")
                        .addProperty("fandom_id", String.valueOf(mStarComment.fandomId))
                        .addProperty("starcoming_id", String.valueOf(mStarComment.likeId))
                        .addProperty("spm", PageTracker.buildSpmId("comment.switchorder")).send();
            }

        } else if (id == R.id.button_emoji) {
            // This button is the like button. It needs login, and the like result returns through
            // renderLikeViewStatus.
            if (!UserSession.isLoggedIn()) {
                UserSession.login();
                return;
            }
            mLikePresenter.like(mStarComment, mIconTextEmoji);
            new ControlEventTracker("button-toolbarlike")
                    .addProperty("spm", PageTracker.buildSpmId("toolbar.like")).send();
        } else if (id == R.id.button_share) {
            if (mStarComment != null) {
                new ControlEventTracker("button-toolbarshare")
                        .addProperty("fandom_id", String.valueOf(mStarComment.fandomId))
                        .addProperty("starcoming_id", String.valueOf(mStarComment.likeId))
                        .addProperty("spm", PageTracker.buildSpmId("toolbar.share")).send();
            }
            mDetailPresenter.share((BaseActivity) getActivity(), v);
        } else if (id == R.id.text_edit || id == R.id.event_theme_reply || id == R.id.look_this_section) {
            if (!UserSession.isLoggedIn()) {
                ToastHelper.show(R.string.publish_need_login);
                UserSession.login();
                return;
            } else {
                if (mStarComment != null) {
                    new ControlEventTracker("button-toolbarcomment")
                            .addProperty("fandom_id", String.valueOf(mStarComment.fandomId))
                            .addProperty("starcoming_id", String.valueOf(mStarComment.likeId))
                            .addProperty("spm", PageTracker.buildSpmId("toolbar.comment")).send();
                }
                mLayoutOperate.setVisibility(View.GONE);
                initChatEdit();
                showChatEditView();
            }
        } else if (id == R.id.button_cancel) {
            // Leaves GIF mode without inserting anything; the send button then follows whatever
            // draft remains.
            mLayoutSearch.setVisibility(View.GONE);
            mChatEditLayout.setVisibility(View.VISIBLE);
            mPostInputView.getGifView().setChecked(false);
            mPostInputView.resetStateToText();
            mEditSearch.setText("");
            mButtonSend.setEnabled(hasReplyContent());
        } else if (id == R.id.button_send) {
            // The keyboard is hidden even when sendReply stops early on a validation or network
            // check.
            sendReply();
            hideInputMethod();
        } else if (id == R.id.icon_delete_search) {
            mEditSearch.setText("");
            mSearchGifView.search("", mStarComment.fandomName);
        } else if (id == R.id.wonderful_comment_layout) {
            // The flags item is stored as the plain tag of the highlighted-comments row.
            StarFlagsVO flags = (StarFlagsVO) v.getTag();
            handleWonderfulComment(flags);
        } else if (id == R.id.yupi_post_item) {
            // 此项点击不做处理
        } else if (id == R.id.welfare_sharebtn) {
            if (mStarComment != null) {
                new ControlEventTracker("welfare_share")
                        .addProperty("spm", SpmBuilder.build("welfare", "share"))
                        .addProperty("fandom_id", String.valueOf(mStarComment.fandomId))
                        .addProperty("starcoming_id", String.valueOf(mStarComment.likeId)).send();
            }
            mDetailPresenter.share((BaseActivity) getActivity(), v);
        } else if (id == R.id.layout_item_parent || id == R.id.tv_post_content) {
            Object obj = v.getTag(R.id.tag_bind_data);
            if (obj instanceof PostReplyModel) {
                showCommentChat((PostReplyModel) obj, 0);
            }
            return;
        }
        // Branches that did not return fall through to here, where the tag stored under the view's
        // own id selects a handler: reply item, sort helper, star info or an assent entry.
        Object tag = v.getTag(id);
        if (tag instanceof PostReplyItem) {
            onClickReply(v, (PostReplyItem) tag);
        } else if (tag instanceof PostReplySortHelper) {
            onClickPostDetail(v, (ItemViewAdapter) tag);
        } else if (tag instanceof StarCommentVO) {
            onClickFollow((StarCommentVO) tag);
        } else if(tag instanceof  AssentContentVO) {
            if (mStarComment != null) {
                new ControlEventTracker("royalremark_starinteract")
                        .addProperty("spm", SpmBuilder.build("royalremark", "starinteract"))
                        .addProperty("fandom_id", String.valueOf(mStarComment.fandomId))
                        .addProperty("starcoming_id", String.valueOf(mStarComment.likeId)).send();
            }
            // Passes the entry's content text to the presenter.
            mDetailPresenter.onAssentClick(((AssentContentVO)tag).content);
        }
    }

    /**
     * 发送评论
     */
    private void sendComment() {
        // Uses the id saved by setIds in showCommentChat; without a stored target a fail toast is
        // shown and nothing is sent.
        long replyId = mPostCommentPresenter.getReplyId();
        ReplyPresenter.ReplyTarget replyTarget = mPostCommentPresenter.getReplyTarget(replyId);
        if (replyTarget == null) {
            showToast(R.string.publish_replay_fail);
            return;
        }
        // The box stays disabled until commentFail re-enables it or commentSuccess closes it.
        mChatCommentView.setEnableComment(false);
        mPostCommentPresenter.sendReply(getFandomId(), replyId, replyTarget.targetCommentId, replyTarget.targetComment, true);

    }

    private void sendReply() {
        // Rejects trimmed text over 300 characters, then requires a network connection and no send
        // already in progress before the reply creation presenter is asked to send.
        String content = mChatEditLayout.getEditText().getText().toString().trim();
        int contentLength = content != null ? content.length() : 0;
        if (contentLength > REPLY_MAX_LENGTH) {
            ToastHelper.show(
                    AppContextHolder.get().getResources().getString(R.string.chat_input_max, REPLY_MAX_LENGTH)
            );
            return;
        }

        if (!EnvironmentUtils.Network.isNetworkAvailable()) {
            ToastHelper.show(R.string.network_unavailable);
            return;
        }

        if (PostSendGuard.isSending()) {
            return;
        }

        if (mStarComment != null) {
            new ControlEventTracker("button-toolbarsendreply")
                    .addProperty("fandom_id", String.valueOf(mStarComment.fandomId))
                    .addProperty("starcoming_id", String.valueOf(mStarComment.likeId))
                    .addProperty("spm", "a2h3t.8605365.toolbar.sendreply").send();
        }

        mReplyCreationPresenter.createReply(0, true);
    }

    @Override
    public void updateWonderfulComment(List<StarReplyVO> replyVOs) {
        // Inserts the loaded items directly before the first flags item and refreshes the whole
        // list; with no flags item, or one at position 0, nothing is inserted.
        List allData = getAllData();
        int iPos = -1;
        for (Object item : allData) {
            if (item instanceof StarFlagsVO) {
                iPos = allData.indexOf(item);
                break;
            }
        }
        if (iPos > 0) {
            allData.addAll(iPos,replyVOs);
            mStarDetailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showToast(int resId) {
        ToastHelper.show(resId);
    }

    @Override
    public void showLoadingView() {
        // Skips the dialog when the activity is gone or finishing, and replaces any dialog still
        // showing with a new cancelable one.
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (mWaitingDialog != null && mWaitingDialog.isDialogShowing()) {
            mWaitingDialog.dismiss();
            mWaitingDialog = null;
        }
        mWaitingDialog = new WaitingDialog();
        mWaitingDialog.setCancelable(true);
        mWaitingDialog.setMessage(R.string.publish_post_sending_tip);

        mWaitingDialog.showDialog(activity);
    }

    /**
     * 停止loading状态
     */
    @Override
    public void hideLoadingView() {
        if (mWaitingDialog != null && mWaitingDialog.isDialogShowing()) {
            mWaitingDialog.dismissDialog();
            mWaitingDialog = null;
        }
    }

    @Override
    public void insertReplyDelegate(PostReplyModel postReplyModel) {
        // The empty placeholder is removed first so the presenter's insert position matches the
        // list.
        deleteEmpty();
        int iPosition = mDetailPresenter.insertReply(postReplyModel);
        // A negative position means the presenter did not place the reply, so no scroll happens.
        // Any pending scroll is cancelled so only the latest insert is scrolled to, 200 ms later.
        if (iPosition >= 0) {
            if (mInsertDelaySelect != null) {
                getRecyclerView().removeCallbacks(mInsertDelaySelect);
            } else {
                mInsertDelaySelect = new InsertDelaySelecttion();
            }
            mInsertDelaySelect.setPosition(iPosition);
            getRecyclerView().postDelayed(mInsertDelaySelect, 200);
        }

        showAfterCommentDialog();
    }

    /**
     * Removes only the first EmptyItemVO, and only when it is not at position 0, then refreshes
     * the whole list.
     */
    private void deleteEmpty() {
        List allDate = getAllData();
        int iPosition = -1;
        int iSize = allDate.size();
        for (int iIndex = 0; iIndex < iSize; iIndex++) {
            if (allDate.get(iIndex) instanceof EmptyItemVO) {
                iPosition = iIndex;
                break;
            }
        }
        if (iPosition > 0) {
            getAllData().remove(iPosition);
            refreshData();
        }
    }

    private void showAfterCommentDialog() {
        StarBadgeInfo eCommentDialog = mDetailPresenter.getAfterCommentBadge();
        if (eCommentDialog != null) {
            boolean bPop = false;
            // The badge dialog pops only when its count is 0 and its position is not 4; raising
            // the count stops it from popping again for the same badge object.
            if (eCommentDialog.count == 0 && eCommentDialog.position != 4) {
                bPop = true;
            } else {
                bPop = false;
            }
            if (bPop) {
                eCommentDialog.count++;
                ChoiceConfig config = ChoiceConfig.create(
                        "", eCommentDialog.title + "\n\n" + eCommentDialog.subtitle, true, eCommentDialog.icon, false, "", new ChoiceConfig.ButtonCallback() {
                            @Override
                            public boolean onPositiveButtonClick() {
                                // The positive button shares the page with no anchor view; the
                                // negative button's false return is passed back to the dialog.
                                mDetailPresenter.share((BaseActivity) getActivity(), null);
                                return true;
                            }

                            @Override
                            public boolean onNegativeButtonClick() {
                                return false;
                            }
                        });

                config.cancelable = false;
                ChoiceDialog dialog = ChoiceDialog.newInstance(config);
                // The dialog can be dismissed by back or an outside tap, and it is kept open when
                // the page stops.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setDialogDismissWhenStop(false);
                dialog.showDialog(getActivity());
            }
        }
    }

    @Override
    public List getAllData() {
        // Returns null until onCreateAdapter has run, so callers that iterate the result need the
        // adapter to exist.
        if (mStarDetailAdapter != null) {
            return mStarDetailAdapter.getAllData();
        }
        return null;
    }

    @Override
    public NuwaAdapter getAdapter() {
        return mStarDetailAdapter;
    }

    /**
     * Public entry to share the page, using the given view as the anchor.
     */
    public void shareStar(View v) {
        mDetailPresenter.share((BaseActivity) getActivity(), v);
    }

    @Override
    public void onPause() {
        // video work
        if (getActivity() instanceof IVideoActivity) {
            ((IVideoActivity) getActivity()).getVideoHelper().pause();
            ((IVideoActivity) getActivity()).getVideoHelper().stop();
        }
        hideInputMethod();

        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases in turn: the login receiver, the adapter, any pending post-insert scroll, the
        // video helper's hold on the list, the GIF search proxy and the reply menu.
        super.onDestroy();
        if (mLoginReceiver != null) {
            getActivity().unregisterReceiver(mLoginReceiver);
        }
        if (mStarDetailAdapter != null) {
            mStarDetailAdapter.onDestroy();
        }
        if (mInsertDelaySelect != null) {
            getRecyclerView().removeCallbacks(mInsertDelaySelect);
        }
        if (getActivity() instanceof IVideoActivity) {
            ((IVideoActivity) getActivity()).getVideoHelper().detach(getRecyclerView());
        }
        if (mSearchGifProxy != null) {
            mSearchGifProxy.release();
        }
        if (mReplyMenuHolder != null) {
            mReplyMenuHolder.destroy();
        }
    }

    @Override
    public void onItemClick(int position, GifSearchItem item, View view) {
        // Leaves GIF mode and inserts the chosen GIF as a single path. The send button is disabled
        // first and then re-enabled by updateInputState once the GIF counts as content.
        mLayoutSearch.setVisibility(View.GONE);
        mPostInputView.getGifView().setChecked(false);
        mButtonSend.setEnabled(false);
        mEditSearch.setText("");
        List<String> paths = new ArrayList<>(1);
        paths.add(item.getGifPath());
        mChatEditLayout.insertGif(paths);
        mChatEditLayout.setVisibility(View.VISIBLE);
        updateInputState();
        mPostInputView.resetStateToText();
    }

    /**
     * The reply count is raised and broadcast only when success is true. The input is reset and
     * closed in every case.
     */
    @Override
    public void onReplySuccess(boolean success) {
        if (success) {
            // The count is raised before the broadcast so listeners receive the new total.
            mDetailPresenter.replyCount++;
            sendCommentCountBroadcast(mPostId, mDetailPresenter.replyCount);
        }
        // The composer is reset before the hint and media options are refreshed, so both see an
        // empty draft.
        mChatEditLayout.reset();
        updateInputHint();
        updateInputState();
        hideInputMethod();
        mChatEditLayoutParent.setVisibility(View.GONE);
        mLayoutOperate.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The keyboard is hidden on every configuration change.
        hideInputMethod();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard is reopened after 20 ms only when the reply box is open, not showing emoji,
        // and not waiting for a login to finish.
        if (!mTheCommentInterrupted && mChatCommentView != null && mChatCommentView.getVisibility() == View.VISIBLE && !mChatCommentView.isEmojiLayout()) {
            mChatCommentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Activity activity = getActivity();
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    showInputMethod(mChatCommentView.getEditText());
                }
            }, 20);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments are read and the presenters created here; the reply presenter is created later
        // in initCommentChatEdit.
        mShowKeyboard = PublishArgs.getBoolean(this, "showKeyboard");
        mIsClickComment = PublishArgs.getInt(this, "scrollToComments");
        mReplyCreationPresenter = new ReplyCreationPresenter(this);
        mLikePresenter = new LikePresenter(this);


        // Each login change is forwarded to the detail presenter; the receiver is unregistered in
        // onDestroy.
        mLoginReceiver = LoginBroadcastReceiver.register(view.getContext(), new BRCallBack<Object>(){
            @Override
            public void call(Object o) {
                if (mDetailPresenter != null) {
                    mDetailPresenter.onLoginChanged();
                }
            }
        });

        // video work
        if (getActivity() instanceof IVideoActivity && ((IVideoActivity) getActivity()).getVideoHelper() != null) {
            ((IVideoActivity) getActivity()).getVideoHelper().attach(getRecyclerView());
        }
    }

    /**
     * 刷新列表数据
     */
    @Override
    public void refreshData() {
        // Does nothing before the adapter exists; otherwise redraws every row.
        if (mStarDetailAdapter == null) {
            return;
        }
        mStarDetailAdapter.notifyDataSetChanged();
    }

    /**
     * 移除列表中的数据
     *
     * @param oldDataObj 要移除的数据
     */
    public void removeData(Object oldDataObj) {
        // Removes the object only when it is in the list, but the presenter is told a removal
        // happened in every case except an empty list.
        List<Object> datas = mStarDetailAdapter.getAllData();
        if (CollectionUtils.isEmpty(datas)) {
            return;
        }

        int oldIndex = datas.indexOf(oldDataObj);
        if (oldIndex >= 0 && oldIndex < datas.size()) {
            mStarDetailAdapter.removeData(oldDataObj);
        }

        mDetailPresenter.onDataRemoved();
    }

    @Override
    protected void registerPageLifecycles() {
        // Registers the detail, reply creation and like presenters; the reply presenter registers
        // itself when the reply box is first inflated.
        super.registerPageLifecycles();

        registerPageLifecycle(mDetailPresenter);
        registerPageLifecycle(mReplyCreationPresenter);
        registerPageLifecycle(mLikePresenter);
    }

    @Override
    public void renderLikeViewStatus(ILike like, IconTextTextView iconTextTextView) {
        // A like view tagged with a reply item refreshes that reply's row. Otherwise, a like on
        // the page data updates the toolbar like button.
        Object object = iconTextTextView.getTag(iconTextTextView.getId());
        if (object instanceof PostReplyItem) {
            ((PostReplyItem) object).refreshLike();
        } else if (like instanceof StarCommentVO) {
            StarCommentVO info = (StarCommentVO) like;
            if (info.isLiked()) {
                onPostPraised(info.getLickedCount());
            } else {
                onPostUnPraised(info.getLickedCount());
            }
        }
    }

    @Override
    public void showLikeAnimation(IconTextTextView like) {
        // The animation is loaded once and reused for later likes.
        if (mLikePostAnimation == null) {
            mLikePostAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.xml_like_post);
        }
        like.startAnimation(mLikePostAnimation);
    }

    private void initPostReply(StarCommentVO post) {
        //点赞状态
        if (post.isLiked()) {
            onPostPraised(post.getLickedCount());
        } else {
            onPostUnPraised(post.getLickedCount());
        }
        if (post.getLickedCount() > 0) {
            mIconTextEmoji.setText(String.valueOf(CountFormatter.formatCount(post.getLickedCount())));
        } else {
            mIconTextEmoji.setText(R.string.publish_post_emoji);
        }
    }

    /**
     * Runnable that holds the latest insert position and jumps there without smooth scrolling.
     */
    private class InsertDelaySelecttion implements Runnable {
        int mPosition;

        @Override
        public void run() {
            if (getRecyclerView() != null) {
                getRecyclerView().scrollToPosition(mPosition);
            }
        }

        public void setPosition(int position) {
            mPosition = position;
        }
    }

    private void updateSortView() {
        // Updates only the first ReplySortItem with the current reply count and redraws that row.
        List list = mStarDetailAdapter.getAllData();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof ReplySortItem) {
                ((ReplySortItem) list.get(i)).setCount(mDetailPresenter.replyCount);
                mStarDetailAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void removeReplyList() {
        // Drops the sort item and every row after it. With 20 rows and the sort item at 12, rows
        // 19 down to 12 are removed, 8 rows. Nothing happens when the sort item is missing or at
        // position 0.
        List list = mStarDetailAdapter.getAllData();
        int index = -1;
        for (Object obj : list) {
            if (obj instanceof ReplySortItem) {
                index = list.indexOf(obj);
                break;
            }
        }

        int count = list.size();
        if (index > 0) {
            for (int i = count - 1; i >= index; --i) {
                list.remove(i);
            }

            mStarDetailAdapter.notifyItemRangeRemoved(index, count - index); // the removed rows start at index
        }
    }

    @Override
    public void startPlayVideo() {
        if (getActivity() instanceof IVideoActivity) {
            ((IVideoActivity) getActivity()).getVideoHelper().play(getRecyclerView());
        }
    }

    @Override
    public void scrollToSort() {
        // Smooth-scrolls to the first ReplySortItem; nothing happens when it is missing or at
        // position 0.
        List list = mStarDetailAdapter.getAllData();
        int index = -1;
        for (Object obj : list) {
            if (obj instanceof ReplySortItem) {
                index = list.indexOf(obj);
                break;
            }
        }

        if (index > 0) {
            getRecyclerView().smoothScrollToPosition(index);
        }
    }


    @Override
    public void tryScrollToSortView() {
        // Runs once: the flag from the arguments is cleared after the first scroll.
        if (mIsClickComment == 1) {
            scrollToReplyAndMargin();
            mIsClickComment = 0;
        }
    }

    @Override
    public void requestShowKeyboard() {
        // Runs once per page. The flag is cleared immediately, before the posted runnable opens
        // the composer on the UI thread.
        if (!mShowKeyboard) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLayoutOperate.setVisibility(View.GONE);
                initChatEdit();
                showChatEditView();
                mPostInputView.resetStateToText();
            }
        });

        mShowKeyboard = false;
    }

    @Override
    public void showSuccess() {
        // A comment interrupted by login is sent here once the page reports success.
        super.showSuccess();

        if (mTheCommentInterrupted) {
            mTheCommentInterrupted = false;
            sendComment();
        }
    }

    @Override
    public void scrollToPosition(int index) {
        getRecyclerView().smoothScrollToPosition(index);
    }

    private void scrollToReplyAndMargin() {
        // Finds the first name, anchor or sort item and scrolls to the row after it with an offset
        // of a third of the screen width minus 40 dp: on a 1080 px wide screen at density 3 that
        // is 360 - 120 = 240 px. The target must lie inside the layout manager's item count.
        List list = mStarDetailAdapter.getAllData();
        int index = -1;
        for (Object obj : list) {
            if (obj instanceof StarNameVO) {
                index = list.indexOf(obj);
                break;
            } else if (obj instanceof PostDetailAnchorItem) {
                index = list.indexOf(obj);
                break;
            } else if (obj instanceof ReplySortItem) {
                index = list.indexOf(obj);
                break;
            }

        }
        if (index > 0 && getRecyclerView().getLayoutManager() != null && index + 1 < getRecyclerView().getLayoutManager().getItemCount()) {
            ((LinearLayoutManager) getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(index + 1, DimenUtil.getScreenWidth() / 3 - DimenUtil.dp2px(40));
        }
    }

    /**
     * Images keep only the image option, and only while fewer than 12 are present (12 images
     * disable it too); a GIF, video or placeholder disables all options; an empty draft enables
     * all. The send button then follows hasReplyContent.
     */
    private void updateInputState() {
        if (mChatEditLayout == null) {
            return;
        }

        ChatEditLayout.ChatEditData data = mChatEditLayout.getChatEditData();
        if (CollectionUtils.isNotEmpty(data.imagePaths)) {
            mPostInputView.setOptImageEnabled(data.imagePaths.size() < 12);
            mPostInputView.setOptGifEnabled(false);
            mPostInputView.setOptVideoEnabled(false);
            mPostInputView.setOptAudioEnabled(false);
        } else if (StringUtils.isNotBlank(data.gifPath) || StringUtils.isNotBlank(data.videoPath) || StringUtils.isNotBlank(data.placeholder)) {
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
        mButtonSend.setEnabled(hasReplyContent());
    }

    /**
     * star comming的视频按钮控制
     */
    private void showVideoBtn(boolean enabled) {
        // Does nothing before the composer has been inflated.
        if (mPostInputView != null) {
            mPostInputView.showVideoBtn(enabled);
        }
    }

    private void previewPic(Object tag) {
        // The tag is passed unchanged to the presenter, which handles the preview.
        mDetailPresenter.previewImage(tag);
    }

    /**
     * Shows the liked icon; the highlight color is used only when the count is above 0, otherwise
     * the neutral color and default label are shown.
     */
    private void onPostPraised(long lickedCount) {
        mIconTextEmoji.setIconText(R.string.icon_quanjuyizan);
        if (lickedCount > 0) {
            mIconTextEmoji.setText(String.valueOf(CountFormatter.formatCount(lickedCount)));
            mIconTextEmoji.setIconTextColor(mIconTextEmoji.getResources().getColor(R.color.ykp_c11));
        } else {
            mIconTextEmoji.setIconTextColor(mIconTextEmoji.getResources().getColor(R.color.ykp_c4));
            mIconTextEmoji.setText(R.string.publish_post_emoji);
        }
    }

    /**
     * Shows the not-liked icon in the neutral color, with the formatted count when above 0 and the
     * default label otherwise.
     */
    private void onPostUnPraised(int lickedCount) {
        mIconTextEmoji.setIconText(R.string.icon_quanjudianzan);
        mIconTextEmoji.setIconTextColor(mIconTextEmoji.getResources().getColor(R.color.ykp_c4));
        if (lickedCount > 0) {
            mIconTextEmoji.setText(String.valueOf(CountFormatter.formatCount(lickedCount)));
        } else {
            mIconTextEmoji.setText(R.string.publish_post_emoji);
        }
    }

}
