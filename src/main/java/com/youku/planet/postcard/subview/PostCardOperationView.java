/*
 * Renders the action row under a post card, with comment, share and praise entries, and keeps it
 * in step with the bound PostCard. bindOperationView stores the card that every handler reads,
 * while the row's text is set separately through setCommentCount, setFavoriteCount and
 * setPraiseIcon. While the view is attached to a window, two local broadcast receivers update the
 * counts and praise state when a broadcast names this card's postId. Clicks open the detail page,
 * share the card in a form chosen by its subtype, or toggle praise. A praise toggle updates the
 * count and icon at once and sends the matching praise or cancel request plus an analytics event.
 */
package com.youku.planet.postcard.subview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.ali.music.api.core.net.MtopBaseApi;
import com.ali.music.ttanalytics_android.domain.ControlEventTracker;
import com.youku.nav.NavRequest.NavBuilder;
import com.youku.planet.api.community.definition.praiseservice.CancelPraisePostApi;
import com.youku.planet.api.community.definition.praiseservice.CancelPraiseStarArrivalApi;
import com.youku.planet.api.community.definition.praiseservice.PraisePostApi;
import com.youku.planet.api.community.definition.praiseservice.PraiseStarArrivalApi;
import com.youku.planet.common.utils.ShareHelper;
import com.youku.planet.community.R;
import com.youku.planet.postcard.model.PostCard;
import com.youku.planet.postcard.model.PostCardImageContent;
import com.youku.planet.postcard.model.PostCardStarContent;
import com.youku.planet.postcard.model.PostCardVoteContent;
import com.youku.planet.postcard.utils.ApiSubscriber;
import com.youku.planet.postpublish.SpmBuilder;
import com.youku.planet.postpublish.publish.post.data.repository.UploadRepositoryImpl;
import com.youku.planet.starcomming.data.network.StarDetailNetwork;
import com.youku.planet.starcomming.domain.usecase.StarDetailUseCase;
import com.youku.planet.usersystem.UserSession;
import com.youku.uiframework.BaseActivity;
import com.youku.uiframework.RequestExecutor;
import com.youku.uikit.IconTextView;
import com.youku.utils.AppContextHolder;
import com.youku.utils.CollectionUtils;
import com.youku.utils.DimenUtil;
import com.youku.utils.StringUtils;

/**
 * 公共-卡片-卡片操作区域
 */
public class PostCardOperationView extends LinearLayout implements View.OnClickListener {

    // 卡片点赞数、评论数变动通知
    private static final String ACTION_COMMENT = "action_comment_count_change";
    private static final String ACTION_POSTCARD_PRAISE = "action_praise_count_change";
    /**
     * Boolean extra on praise broadcasts; a broadcast without it is read as not praised by this
     * user.
     */
    private static final String IS_SELF_PRAISED = "is_self_praised";

    public static final String BUTTON_SHARE_SUFFIX = "_Button-Share";
    public static final String BUTTON_COMMENTS_SUFFIX = "_Button-Comments";
    public static final String BUTTON_CHOOSE_MOOD_SUFFIX = "_Button-ChooseMood";
    private IconTextView mPraiseIcon;
    private TextView mCommentCount;
    private TextView mFavoriteCount;
    private LinearLayout mShareLayout;

    /**
     * Card bound by bindOperationView and read by every click, share and broadcast path; it is
     * null until bound, and the receivers ignore broadcasts while it is. The receivers also write
     * new counts back into it, so later praise clicks start from those values.
     */
    private PostCard mPostContentVO;

    private BroadcastReceiver mCommentCountChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_COMMENT.equals(intent.getAction())) {
                // A broadcast without an "id" extra yields 0, so it matches only a card whose
                // postId is 0. A missing "count" yields 0, which setCommentCount shows as the hint
                // text.
                long postcardId = intent.getLongExtra("id", 0);
                int commentCount = intent.getIntExtra("count", 0);
                if (mPostContentVO != null && isCurrentPostcard(postcardId)) {
                    setCommentCount(String.valueOf(commentCount));
                    // Stored on the model as well as shown, so the model holds the same count the
                    // row displays.
                    mPostContentVO.commentCount = (commentCount);
                }
            }
        }
    };

    private BroadcastReceiver mPraiseCountChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_POSTCARD_PRAISE.equals(intent.getAction())) {
                long postcardId = intent.getLongExtra("id", 0);
                int praiseCount = intent.getIntExtra("count", 0);
                boolean isSelfPraised = intent.getBooleanExtra(IS_SELF_PRAISED, false);
                if (mPostContentVO != null && isCurrentPostcard(postcardId)) {
                    // Text, icon and model are updated together, so the icon's checked state,
                    // which onClick reads, matches praiseInfo.liked.
                    setFavoriteCount(String.valueOf(praiseCount));
                    setPraiseIcon(isSelfPraised);
                    mPostContentVO.praiseInfo.liked = isSelfPraised;
                    mPostContentVO.praiseInfo.likeCount = praiseCount;
                }
            }
        }
    };

    public PostCardOperationView(Context context) {
        this(context, null);
    }

    public PostCardOperationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so the layout is inflated and the children are found
     * once per instance.
     */
    public PostCardOperationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(LayoutInflater.from(context));
    }

    public void bindOperationView(final PostCard postCard) {
        this.mPostContentVO = postCard;
        // Clicks on the row outside the comment, share and praise areas open the post's detailUrl;
        // those three areas have their own listener, set in initView, which handles touches inside
        // them.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                jump2Detail(postCard);
            }
        });
    }

    private void jump2Detail(PostCard postCard) {
        new NavBuilder().fromUrl(postCard.detailUrl).build().navigate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter intentFilter = new IntentFilter(ACTION_COMMENT);
        // Both receivers are registered on the app-wide LocalBroadcastManager on each attach and
        // removed in onDetachedFromWindow, so updates arrive only while the view is attached.
        LocalBroadcastManager.getInstance(AppContextHolder.getAppContext()).registerReceiver(mCommentCountChangeReceiver, intentFilter);
        IntentFilter praiseIntentFilter = new IntentFilter(ACTION_POSTCARD_PRAISE);
        LocalBroadcastManager.getInstance(AppContextHolder.getAppContext()).registerReceiver(mPraiseCountChangeReceiver, praiseIntentFilter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_comment_layout) {
            // Opens the same detail page as a row click, but adds scrollToComments=1 and a comment
            // spm value.
            new NavBuilder().fromUrl(mPostContentVO.detailUrl).addNumberParameter("scrollToComments", 1).addParameter("spm", SpmBuilder.build("card", "comment")).build().navigate();
        } else if (v.getId() == R.id.id_share_layout) {
            share();
            // Shares first, then logs card_share with the card's fandom, post, analytics post type
            // and position; the event is sent even when share() finds no matching subtype and does
            // nothing.
            new ControlEventTracker("card_share").addProperty("fandom_id", String.valueOf(mPostContentVO.fandomId)).addProperty("post_id", String.valueOf(mPostContentVO.postId)).addProperty("post_type", String.valueOf(getPostTypeForAlistats(mPostContentVO))).addProperty("position", String.valueOf(mPostContentVO.position)).addProperty("spm", SpmBuilder.build("card", "share")).send();
        } else if (v.getId() == R.id.id_praise_layout) {
            // Without a login this only starts the login flow and returns, so count, icon and
            // model stay unchanged and no request or event is sent.
            if (!UserSession.isLogin()) {
                UserSession.login();
                return;
            }
            int likeType;
            // The checked state of the icon decides between praise and cancel, not
            // praiseInfo.liked. setPraiseIcon keeps the two in step.
            if (mPraiseIcon.isChecked()) {
                // Trace: a checked icon with likeCount 5 sends the cancel request, shows 4,
                // unchecks the icon, sets liked to false and logs like_type 0. The local change
                // does not wait for the request.
                executeUnPraiseApi();
                mPostContentVO.praiseInfo.likeCount = mPostContentVO.praiseInfo.likeCount - 1;
                setFavoriteCount(String.valueOf(mPostContentVO.praiseInfo.likeCount));
                setPraiseIcon(false);
                mPostContentVO.praiseInfo.liked = false;
                likeType = 0;
            } else {
                // Mirror case: an unchecked icon with likeCount 0 sends the praise request and
                // shows 1 where the hint text was, then logs like_type 1.
                executePraiseApi();
                mPostContentVO.praiseInfo.likeCount = mPostContentVO.praiseInfo.likeCount + 1;
                setFavoriteCount(String.valueOf(mPostContentVO.praiseInfo.likeCount));
                setPraiseIcon(true);
                mPostContentVO.praiseInfo.liked = true;
                likeType = 1;
            }
            new ControlEventTracker("card_like").addProperty("fandom_id", String.valueOf(mPostContentVO.fandomId)).addProperty("post_id", String.valueOf(mPostContentVO.postId)).addProperty("post_type", String.valueOf(getPostTypeForAlistats(mPostContentVO))).addProperty("position", String.valueOf(mPostContentVO.position)).addProperty("like_type", String.valueOf(likeType)).addProperty("spm", SpmBuilder.build("card", "like")).send();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registrations in onAttachedToWindow; the same receiver instances are
        // passed, so each registration is matched.
        LocalBroadcastManager.getInstance(AppContextHolder.getAppContext()).unregisterReceiver(mCommentCountChangeReceiver);
        LocalBroadcastManager.getInstance(AppContextHolder.getAppContext()).unregisterReceiver(mPraiseCountChangeReceiver);
    }

    private void initView(LayoutInflater inflater) {
        // attachToRoot is true, so the inflated children become children of this LinearLayout and
        // the findViewById calls below can find them.
        inflater.inflate(R.layout.postcard_layout_post_card_operation, this, true);
        mPraiseIcon = (IconTextView) findViewById(R.id.id_praise_icon);
        mCommentCount = (TextView) findViewById(R.id.id_comment_count);
        mFavoriteCount = (TextView) findViewById(R.id.id_favorite_count);
        mShareLayout = (LinearLayout) findViewById(R.id.id_share_layout);

        findViewById(R.id.id_comment_layout).setOnClickListener(this);
        mShareLayout.setOnClickListener(this);
        findViewById(R.id.id_praise_layout).setOnClickListener(this);

        setOrientation(HORIZONTAL);
        // Sets this view's own layout params to full width and 48dp high, converted to pixels for
        // the current density.
        LayoutParams lp = generateDefaultLayoutParams();
        lp.height = DimenUtil.dpToPx(48);
        lp.width = LayoutParams.MATCH_PARENT;
        setLayoutParams(lp);
    }

    private void share() {
        // Chooses the title, second argument and URL by subtype. Star cards use content, the star
        // avatar, or an asynchronous star-arrival share; vote cards use content; image cards use
        // the first image URL if there is one, else content. Any other PostCard subtype shares
        // nothing.
        if (mPostContentVO instanceof PostCardStarContent) {
            PostCardStarContent starPostContent = (PostCardStarContent) mPostContentVO;
            // A starMode other than 2 shares like an ordinary post. With starMode 2, type 1 goes
            // to shareStarArrival and any other type shares the starInfo avatar.
            if (starPostContent.starMode != 2) {
                ShareHelper.share((BaseActivity) getContext(), mShareLayout, "分享帖子:" + starPostContent.title, starPostContent.content, starPostContent.shareUrl);
            } else {
                if (mPostContentVO.type != 1) {
                    ShareHelper.share((BaseActivity) getContext(), mShareLayout, "分享帖子:" + starPostContent.title, starPostContent.starInfo.avatar, starPostContent.shareUrl);
                } else {
                    shareStarArrival();
                }
            }
        } else if (mPostContentVO instanceof PostCardVoteContent) {
            PostCardVoteContent voteContent = (PostCardVoteContent) mPostContentVO;
            ShareHelper.share((BaseActivity) getContext(), mShareLayout, "分享投票:" + voteContent.title, voteContent.content, voteContent.shareUrl);
        } else if (mPostContentVO instanceof PostCardImageContent) {
            PostCardImageContent imageContent = (PostCardImageContent) mPostContentVO;
            if (CollectionUtils.isNotEmpty(imageContent.images)) {
                ShareHelper.share((BaseActivity) getContext(), mShareLayout, "分享帖子:" + imageContent.title, imageContent.images.get(0).imageUrl, imageContent.shareUrl);
            } else {
                ShareHelper.share((BaseActivity) getContext(), mShareLayout, "分享帖子:" + imageContent.title, imageContent.content, imageContent.shareUrl);
            }
        }
    }

    private void shareStar(long shareId) {
        if (mPostContentVO == null || !(mPostContentVO instanceof PostCardStarContent)) {
            return;
        }
        // The share id is appended as a query string; the error path passes 0, which gives
        // "?shareid=0".
        String finalUrl = mPostContentVO.shareUrl + "?shareid=" + shareId;
        PostCardStarContent starPostContent = (PostCardStarContent) mPostContentVO;
        StringBuilder builder = new StringBuilder();
        // The title is the star name, or a fixed fallback when the name is blank, followed by a
        // colon and starText.
        if (StringUtils.isNotBlank(starPostContent.starName)) {
            builder.append(starPostContent.starName);
        } else {
            builder.append("分享星驾到");
        }
        builder.append(":").append(starPostContent.starText);
        ShareHelper.share((BaseActivity) getContext(), mShareLayout, builder.toString(), starPostContent.starImage, finalUrl);
    }

    /**
     * Built once per view and reused by each star-arrival share.
     */
    private final StarDetailUseCase mStarDetailUseCase = new StarDetailUseCase(new StarDetailNetwork(), UploadRepositoryImpl.getInstance());

    private void shareStarArrival() {
        if (mPostContentVO == null) {
            return;
        }
        RequestExecutor requestExecutor = new RequestExecutor();
        // The share dialog opens only after fetchShareId calls back; onError still shares, with
        // share id 0.
        requestExecutor.subscribe(mStarDetailUseCase.fetchShareId(mPostContentVO.postId, mPostContentVO.shareUrl), new ApiSubscriber<Long>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                shareStar(0);
            }

            @Override
            public void onNext(Long shareId) {
                super.onNext(shareId);
                shareStar(shareId);
            }
        });
    }

    public void setCommentCount(String commentCount) {
        // A blank string or exactly "0" shows the hint string instead of a number: "12" shows 12,
        // while "0" shows the hint.
        if (!StringUtils.isBlank(commentCount) && !commentCount.equals("0")) {
            mCommentCount.setText(commentCount);
        } else {
            mCommentCount.setText(R.string.post_card_comment_hint);
        }
    }


    public void setFavoriteCount(String favoriteCount) {
        // Same rule as setCommentCount, so a count that drops to 0, for example after cancelling
        // the only praise, shows the favorite hint.
        if (!StringUtils.isBlank(favoriteCount) && !favoriteCount.equals("0")) {
            mFavoriteCount.setText(favoriteCount);
        } else {
            mFavoriteCount.setText(R.string.post_card_favorite_hint);
        }
    }

    public void setPraiseIcon(boolean isChecked) {
        // The checked state set here decides whether the next praise click praises or cancels, so
        // it has to be set from praiseInfo.liked when a card is bound.
        mPraiseIcon.setChecked(isChecked);
        if (isChecked) {
            mPraiseIcon.setText(R.string.icon_quanjuyizan);
            mPraiseIcon.setTextColor(getResources().getColor(R.color.ykp_c11));
        } else {
            mPraiseIcon.setText(R.string.icon_quanjudianzan);
            mPraiseIcon.setTextColor(getResources().getColor(R.color.ykp_c3));
        }
    }

    private boolean isCurrentPostcard(long postcardId) {
        // Only star, image and vote cards are matched, by postId; any other subtype returns false,
        // so broadcasts never update it.
        if (mPostContentVO instanceof PostCardStarContent) {
            return ((PostCardStarContent) mPostContentVO).postId == postcardId;
        } else if (mPostContentVO instanceof PostCardImageContent) {
            return ((PostCardImageContent) mPostContentVO).postId == postcardId;
        } else if (mPostContentVO instanceof PostCardVoteContent) {
            return ((PostCardVoteContent) mPostContentVO).postId == postcardId;
        }
        return false;
    }

    private void executePraiseApi() {
        MtopBaseApi api;
        // Type 1 selects the star-arrival praise API and any other type the post praise API; both
        // take postId.
        if (mPostContentVO.type == 1) {
            api = new PraiseStarArrivalApi(mPostContentVO.postId);
        } else {
            api = new PraisePostApi(mPostContentVO.postId);
        }
        RequestExecutor executor = new RequestExecutor();
        // The callbacks are empty, so neither the response nor an error changes the row.
        executor.subscribe(api.toObservable(), new ApiSubscriber() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object obj) {
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    private void executeUnPraiseApi() {
        MtopBaseApi api;
        // Chooses by type in the same way as executePraiseApi, using the cancel APIs.
        if (mPostContentVO.type == 1) {
            api = new CancelPraiseStarArrivalApi(mPostContentVO.postId);
        } else {
            api = new CancelPraisePostApi(mPostContentVO.postId);
        }
        RequestExecutor executor = new RequestExecutor();
        executor.subscribe(api.toObservable(), new ApiSubscriber() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object obj) {
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * The analytics post_type is 2 for vote cards, 1 for star cards whose starInfo has a non-blank
     * name or avatar, 0 for other star cards and for image cards, and -1 for any other subtype.
     */
    private int getPostTypeForAlistats(PostCard postCard) {
        if (postCard instanceof PostCardVoteContent) {
            return 2;
        } else if (postCard instanceof PostCardStarContent) {
            if (StringUtils.isNotBlank(((PostCardStarContent) postCard).starInfo.name) || StringUtils.isNotBlank(((PostCardStarContent) postCard).starInfo.avatar)) {
                return 1;
            }
            return 0;
        } else if (postCard instanceof PostCardImageContent) {
            return 0;
        }
        return -1;
    }

}
