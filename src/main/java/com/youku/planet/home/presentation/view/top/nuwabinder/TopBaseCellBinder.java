/*
 * Binds a top-story card to its view and handles taps on it. onCreateView inflates the subclass
 * layout once, looks up the views and registers a local broadcast receiver. onBindView stores the
 * card as mTopCellBase, which every click, share, like request and broadcast update then reads.
 * Like taps change the card's PraiseInfo at once and send a request. Broadcasts from other screens
 * update the comment and like counts of the card whose post id matches. onDestroy disposes the
 * request executor and unregisters the receiver.
 */
package com.youku.planet.home.presentation.view.top.nuwabinder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.LayoutRes;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.music.api.core.net.MtopBaseApi;
import com.ali.music.ttanalytics_android.domain.ControlEventTracker;
import com.youku.nav.NavRequest.NavBuilder;
import com.youku.planet.api.community.definition.praiseservice.CancelPraisePostApi;
import com.youku.planet.api.community.definition.praiseservice.PraisePostApi;
import com.youku.planet.common.utils.ShareHelper;
import com.youku.planet.common.utils.UserProfileNavigator;
import com.youku.planet.community.R;
import com.youku.planet.home.presentation.view.top.model.TopCellBase;
import com.youku.planet.home.presentation.view.top.model.TopImageCell;
import com.youku.planet.home.presentation.view.top.model.TopPostCell;
import com.youku.planet.postcard.model.vo.PraiseInfo;
import com.youku.planet.postcard.utils.ApiSubscriber;
import com.youku.planet.postcard.view.PostCardTextView;
import com.youku.planet.postpublish.SpmBuilder;
import com.youku.planet.usersystem.UserSession;
import com.youku.uiframework.BaseActivity;
import com.youku.uiframework.RxExecutor;
import com.youku.uiframework.nuwa.NuwaBinder;
import com.youku.uikit.IconTextView;
import com.youku.uikit.image.NetworkImageView;
import com.youku.utils.CountFormatter;
import com.youku.utils.StringUtils;

public abstract class TopBaseCellBinder<T extends TopCellBase> extends NuwaBinder<T> implements View.OnClickListener {

    private IconTextView mPraiseIcon;
    PostCardTextView mHomeTopTitle;
    private TextView mCommentCount;
    private TextView mFavoriteCount;
    private LinearLayout mShareLayout;
    TextView mHomeTopText;

    TextView mHomeTopFandom;
    NetworkImageView mHomeTopImmage;

    //userinfo
    TextView mHomeTopUserName;
    NetworkImageView mHomeTopUserIcon;
    TextView mHomeTopCraete;

    /**
     * The card bound last. It stays null until the first onBindView, and the receiver checks for
     * that.
     */
    TopCellBase mTopCellBase;
    View mRootView;
    /**
     * Created on the first like or unlike request and disposed in onDestroy.
     */
    RxExecutor mExecutor;


    private static final String IS_SELF_PRAISED = "is_self_praised";
    private static final String ACTION_POSTCARD_PRAISE = "action_praise_count_change";
    private static final String ACTION_COMMENT = "action_comment_count_change";

    /**
     * Matches intents by post id, so each card's receiver touches only its own card. Missing
     * extras read as 0 or false, so an intent without an id matches only a card whose postId is 0.
     */
    private BroadcastReceiver mCommentCountChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_COMMENT.equals(action)) {
                long postId = intent.getLongExtra("id", 0);
                int newCount = intent.getIntExtra("count", 0);
                if (mTopCellBase != null && mTopCellBase.postId == postId) {
                    mTopCellBase.commentCount = newCount;
                    if (mCommentCount != null) {
                        mCommentCount.setText(CountFormatter.formatCount(newCount));
                    }
                }
            } else if (ACTION_POSTCARD_PRAISE.equals(action)) {
                long postId = intent.getLongExtra("id", 0);
                int praiseCount = intent.getIntExtra("count", 0);
                boolean isSelfPraised = intent.getBooleanExtra(IS_SELF_PRAISED, false);
                if (mTopCellBase != null && mTopCellBase.postId == postId) {
                    mTopCellBase.praiseInfo.likeCount = praiseCount;
                    mTopCellBase.praiseInfo.liked = isSelfPraised;
                    setPraiseIcon();
                }
            }
        }
    };

    /**
     * Caches the child views and routes taps on praise, comment, share, user, fandom and title to
     * onClick. The layout from getLayoutId must contain every id looked up here.
     */
    void initView(View view) {
        mRootView = view;
        mHomeTopImmage = (NetworkImageView) view.findViewById(R.id.home_top_immage);
        mHomeTopText = (TextView) view.findViewById(R.id.home_top_text);

        mHomeTopUserIcon = (NetworkImageView) view.findViewById(R.id.home_top_user_icon);
        mHomeTopUserName = (TextView) view.findViewById(R.id.home_top_user_name);
        mHomeTopCraete = (TextView) view.findViewById(R.id.home_top_craete_);
        mHomeTopTitle = (PostCardTextView) view.findViewById(R.id.home_top_title);
        mHomeTopFandom = (TextView) view.findViewById(R.id.home_top_fandom);
        mCommentCount = (TextView) view.findViewById(R.id.id_comment_count);
        mShareLayout = (LinearLayout) view.findViewById(R.id.id_share_layout);
        mPraiseIcon = (IconTextView) view.findViewById(R.id.id_praise_icon);
        mFavoriteCount = (TextView) view.findViewById(R.id.id_favorite_count);

        view.findViewById(R.id.id_praise_layout).setOnClickListener(this);
        view.findViewById(R.id.id_comment_layout).setOnClickListener(this);

        view.findViewById(R.id.home_top_user_icon).setOnClickListener(this);
        view.findViewById(R.id.home_top_user_name).setOnClickListener(this);

        mHomeTopFandom.setOnClickListener(this);
        mHomeTopTitle.setOnClickListener(this);
        mShareLayout.setOnClickListener(this);
    }

    /**
     * Layout resource supplied by each subclass. It is inflated once per new view.
     */
    abstract
    @LayoutRes
    int getLayoutId();

    @Override
    public View onCreateView(View view, ViewGroup parent, LayoutInflater inflater) {
        // A recycled view is returned as is, so the lookups, the receiver registration and the
        // root click listener happen only once per inflated view. A tap on the root falls through
        // to the detail-page branch of onClick.
        if (view == null) {
            view = inflater.inflate(getLayoutId(), parent, false);
            initView(view);
            initBroadcast();
            view.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onBindView(int position, View convertView, ViewGroup parent, final T cell) {
        // Stored first, because bindComment, setPraiseIcon, the click handlers and the receiver
        // all read the current card.
        mTopCellBase = cell;

        //user info
        mHomeTopUserIcon.setUrl(cell.userAvatarUrl);
        mHomeTopUserName.setText(cell.userNickname);
        mHomeTopCraete.setText(cell.createTime);
        mHomeTopTitle.setSpanText(cell.title);
        mHomeTopFandom.setText(cell.fandomTitle);

        //post info
        bindComment();
        setPraiseIcon();
    }

    /**
     * A zero count shows the text label instead of a number.
     */
    void bindComment() {
        if (mTopCellBase.commentCount == 0) {
            mCommentCount.setText("评论");
        } else {
            mCommentCount.setText(CountFormatter.formatCount(mTopCellBase.commentCount));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mExecutor != null) {
            mExecutor.dispose();
        }

        // Needs mRootView, so onCreateView must have run before this.
        if (mCommentCountChangeReceiver != null) {
            LocalBroadcastManager.getInstance(mRootView.getContext()).unregisterReceiver(mCommentCountChangeReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration also runs here, not only at creation, so the receiver is registered after
        // the host resumes.
        initBroadcast();
    }

    private void initBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_POSTCARD_PRAISE);
        intentFilter.addAction(ACTION_COMMENT);
        LocalBroadcastManager.getInstance(mRootView.getContext())
                .registerReceiver(mCommentCountChangeReceiver, intentFilter);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. The comment branch opens detailUrl with scrollToComments=1. The
        // root view and the title share the last branch, which opens the detail page only when
        // detailUrl is non-empty.
        int i = view.getId();
        if (i == R.id.id_praise_layout) {
            if (UserSession.isLogin()) {
                // Records the action for tracking: 1 for a like, 0 for an unlike.
                int type = 0;
                PraiseInfo praiseInfo = mTopCellBase.praiseInfo;
                // The count, the flag and the icon change before the request returns. The
                // request's error callback is empty, so the card keeps the toggled state either
                // way. Example: with 9 likes and not liked, a tap gives 10 and liked.
                if (praiseInfo.liked) {
                    praiseInfo.likeCount -= 1;
                    praiseInfo.liked = false;
                    executeUnPraiseApi();
                    setPraiseIcon();
                } else {
                    type = 1;
                    praiseInfo.likeCount += 1;
                    praiseInfo.liked = true;
                    executePraiseApi();
                    setPraiseIcon();
                }
                //control
                new ControlEventTracker("card_like")
                        .addProperty("fandom_id", String.valueOf(mTopCellBase.fandomId))
                        .addProperty("post_id", String.valueOf(mTopCellBase.postId))
                        .addProperty("post_type", String.valueOf(mTopCellBase.postType))
                        .addProperty("position", String.valueOf(mTopCellBase.position))
                        .addProperty("like_type", String.valueOf(type))
                        .addProperty("spm", SpmBuilder.build("top", "like"))
                        .send();
            } else {
                // A logged-out user is sent to login, and nothing is toggled or tracked.
                UserSession.login();
            }
        } else if (i == R.id.id_comment_layout) {
            //nav to commentlist
            new NavBuilder()
                    .fromUrl(mTopCellBase.detailUrl)
                    .addNumberParameter("scrollToComments", 1)
                    .addParameter("spm", SpmBuilder.build("top", "comment"))
                    .build().navigate();

        } else if (i == R.id.id_share_layout) {
            share();

        } else if (i == R.id.home_top_user_icon || i == R.id.home_top_user_name) {
            //user home
            mTopCellBase.userHome.mSpmCD = "top.user";
            // The spm value is written into the card's own UserHomeVO before the profile opens, so
            // it stays on the card afterwards.
            UserProfileNavigator.open(mTopCellBase.userHome);

        } else if (i == R.id.home_top_fandom) {
            // Opens fandomUrl as the mapper built it; it is empty for fandoms without a positive
            // id.
            new NavBuilder()
                    .fromUrl(mTopCellBase.fandomUrl)
                    .addParameter("spm", SpmBuilder.build("top", "from"))
                    .build().navigate();

        } else {
            if (!TextUtils.isEmpty(mTopCellBase.detailUrl)) {
                new NavBuilder()
                        .fromUrl(mTopCellBase.detailUrl)
                        .addParameter("spm", SpmBuilder.build("top", "body"))
                        .build().navigate();
            }
        }
    }

    /**
     * Sends the share tracking event for every post type, then picks the share image. Video cards
     * use the video still and votes use the fandom icon. Image cards use the cover URL and fall
     * back to the fandom icon. The view's context must be a BaseActivity for the cast to succeed.
     */
    private void share() {
        int postType = mTopCellBase.postType;

        //control
        new ControlEventTracker("card_share")
                .addProperty("fandom_id", String.valueOf(mTopCellBase.fandomId))
                .addProperty("post_id", String.valueOf(mTopCellBase.postId))
                .addProperty("post_type", String.valueOf(postType))
                .addProperty("position", String.valueOf(mTopCellBase.position))
                .addProperty("spm", SpmBuilder.build("top", "share"))
                .send();

        if (postType == TopCellBase.TYPE_VIDEO || postType == TopCellBase.TYPE_VIDEO_ALT) {
            // A video post type on a card that is not a TopPostCell is tracked but not shared.
            if (mTopCellBase instanceof TopPostCell) {
                TopPostCell topPostCell = (TopPostCell) mTopCellBase;
                ShareHelper.share(((BaseActivity) mRootView.getContext()), mShareLayout,
                        new StringBuilder("分享帖子:").append(topPostCell.title).toString(),
                        topPostCell.videoInfo.picUrl,
                        topPostCell.shareUrl);
            }

        } else if (postType == TopCellBase.TYPE_VOTE) {
            ShareHelper.share(((BaseActivity) mRootView.getContext()), mShareLayout,
                    new StringBuilder("分享投票:").append(mTopCellBase.title).toString(),
                    mTopCellBase.fandomIconUrl,
                    mTopCellBase.shareUrl);
        } else if (mTopCellBase instanceof TopImageCell) {
            TopImageCell imageCell = (TopImageCell) mTopCellBase;
            String coverUrl = imageCell.coverUrl;
            // Cards with only a drawable cover have no URL to share, so the fandom icon is used
            // instead.
            if (StringUtils.isBlank(coverUrl)) {
                coverUrl = mTopCellBase.fandomIconUrl;
            }
            //share
            ShareHelper.share(((BaseActivity) mRootView.getContext()), mShareLayout,
                    new StringBuilder("分享帖子:").append(mTopCellBase.title).toString(),
                    coverUrl,
                    mTopCellBase.shareUrl);
        }
    }


    /**
     * Creates the shared executor if needed and sends the like request for the bound post. Neither
     * success nor failure changes the card.
     */
    private void executePraiseApi() {
        if (mExecutor == null) {
            mExecutor = new RxExecutor();
        }
        MtopBaseApi api = new PraisePostApi(mTopCellBase.postId);
        mExecutor.execute(api.toObservable(), new ApiSubscriber<Boolean>() {
            @Override
            public final void onError(Throwable e) {
            }
        });
    }

    /**
     * Same as executePraiseApi, but sends the cancel request.
     */
    private void executeUnPraiseApi() {
        if (mExecutor == null) {
            mExecutor = new RxExecutor();
        }
        MtopBaseApi api = new CancelPraisePostApi(mTopCellBase.postId);
        mExecutor.execute(api.toObservable(), new ApiSubscriber<Boolean>() {
            @Override
            public final void onError(Throwable e) {
            }
        });
    }

    /**
     * Redraws the like count and icon from the card's PraiseInfo. A zero count shows the text
     * label instead of a number, and the liked flag picks both the glyph and its colour. Called on
     * bind, after a tap and when a matching broadcast arrives.
     */
    public void setPraiseIcon() {
        if (mTopCellBase.praiseInfo.likeCount == 0) {
            mFavoriteCount.setText("赞");
        } else {
            mFavoriteCount.setText(CountFormatter.formatCount(mTopCellBase.praiseInfo.likeCount));
        }
        mPraiseIcon.setChecked(mTopCellBase.praiseInfo.liked);
        if (mTopCellBase.praiseInfo.liked) {
            mPraiseIcon.setText(R.string.icon_quanjuyizan);
            mPraiseIcon.setTextColor(mPraiseIcon.getResources().getColor(R.color.ykp_c11));
        } else {
            mPraiseIcon.setText(R.string.icon_quanjudianzan);
            mPraiseIcon.setTextColor(mPraiseIcon.getResources().getColor(R.color.ykp_c3));
        }
    }
}
