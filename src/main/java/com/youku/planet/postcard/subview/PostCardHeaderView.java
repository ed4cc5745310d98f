/*
 * A white post-card header row that inflates a fixed 55dp layout and lets a caller fill in the
 * avatar, publisher name, publish time, view count and badge icons through separate setters.
 * bindContentView stores the PostCard that every click path later reads, so it must run before any
 * click: tapping the avatar or name opens the user's profile, and the more button opens a report
 * popup. Choosing report checks login and self-posts, fetches report reasons asynchronously and
 * passes them to InformReporter. Opening the menu also sends a card_menu tracking event.
 */
package com.youku.planet.postcard.subview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.music.ttanalytics_android.domain.ControlEventTracker;
import com.youku.nav.NavRequest;
import com.youku.planet.common.utils.UserProfileNavigator;
import com.youku.planet.community.R;
import com.youku.planet.fandom.report.InformReporter;
import com.youku.planet.informservice.InformReason;
import com.youku.planet.informservice.InformService;
import com.youku.planet.informservice.callbacks.GetInformReasonsCallback;
import com.youku.planet.postcard.model.PostCard;
import com.youku.planet.postcard.model.PostCardImageContent;
import com.youku.planet.postcard.model.PostCardStarContent;
import com.youku.planet.postcard.model.PostCardVoteContent;
import com.youku.planet.postcard.model.vo.ManagerGroupVO;
import com.youku.planet.postcard.model.vo.ProUserVO;
import com.youku.planet.postcard.model.vo.PublisherLevelVO;
import com.youku.planet.postpublish.SpmBuilder;
import com.youku.planet.usersystem.UserSession;
import com.youku.uiframework.BaseActivity;
import com.youku.uikit.IconTextView;
import com.youku.uikit.dialog.popup.IPopupAdapterData;
import com.youku.uikit.dialog.popup.OnSelectListener;
import com.youku.uikit.dialog.popup.PopupBuilder;
import com.youku.uikit.dialog.popup.PopupDialog;
import com.youku.uikit.dialog.popup.PopupMenuItem;
import com.youku.uikit.image.NetworkImageView;
import com.youku.uikit.toast.ToastHelper;
import com.youku.utils.CountFormatter;
import com.youku.utils.DimenUtil;
import com.youku.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子卡片Header
 */

public class PostCardHeaderView extends LinearLayout implements View.OnClickListener {

    /**
     * 头像
     */
    private NetworkImageView mHeadImageView;
    /**
     * 发布人
     */
    private TextView mPostPublisher;

    /**
     * Kept only by setFandomId and setPublisherId; the report and tracking code take their ids
     * from the bound mPostContentVO instead.
     */
    private long mFandomId;
    private long mPublisherId;

    /**
     * 发布时间
     */
    private TextView mPostPublishTime;

    /**
     * 浏览量
     */
    private TextView mPostViewCount;

    /**
     * 更多操作
     */
    private IconTextView mPostMoreOperation;

    /**
     * Null until bindContentView runs; both click listeners dereference it directly.
     */
    PostCard mPostContentVO;

    private RelativeLayout mRootView;
    private NetworkImageView mProIcon;
    private NetworkImageView mPublisherLevelIcon;
    private NetworkImageView mPublisherManagerIcon;

    public PostCardHeaderView(Context context) {
        this(context, null);
    }

    public PostCardHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostCardHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(LayoutInflater.from(context));
    }

    /**
     * Maps the card's runtime type to the post_type tracking value, taking the first instanceof
     * that matches: vote gives 2; star gives 0 when the star name and avatar are both blank and 1
     * otherwise; image gives 0; any other type gives -1. For example, a star card with a blank
     * name but an avatar set gives 1.
     */
    int getPostTypeForAlistats(PostCard postCard){
        int alistatsType = -1;
        if (postCard instanceof PostCardVoteContent) {
            alistatsType = 2;
        }else if (postCard instanceof PostCardStarContent) {
            PostCardStarContent tmpContent = (PostCardStarContent) postCard;
            // starInfo must be non-null for star cards, because it is dereferenced without a
            // check.
            alistatsType = !StringUtils.isNotBlank(tmpContent.starInfo.name) &&
                    !StringUtils.isNotBlank(tmpContent.starInfo.avatar) ?
                    0 : 1;
        }else if (postCard instanceof PostCardImageContent) {
            alistatsType = 0;
        }
        return alistatsType;
    }
    /**
     * 初始化
     */
    private void initView(LayoutInflater inflater) {
        setBackgroundColor(Color.WHITE);
        // Inflated with no parent, so the root's XML layout params are not applied; the explicit
        // params give full width and 55dp height.
        mRootView = (RelativeLayout)inflater.inflate(R.layout.postcard_layout_post_card_header, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimenUtil.dpToPx(55));
        addView(mRootView,params);
        // These lookups succeed only because the inflated tree has already been added as a child
        // of this view.
        mHeadImageView = (NetworkImageView) this.findViewById(R.id.post_card_people_head);
        mPostPublisher = (TextView) this.findViewById(R.id.post_card_publisher);
        mPostPublishTime = (TextView) this.findViewById(R.id.post_card_publish_time);
        mPostViewCount = (TextView) this.findViewById(R.id.post_card_view_count);
        mPostMoreOperation = (IconTextView) this.findViewById(R.id.id_post_more_operation);
        // The field initializer for mOperationClickListener runs before the constructor body calls
        // initView, so the listener is already assigned here even though it is declared later in
        // the class.
        mPostMoreOperation.setOnClickListener(mOperationClickListener);
        mPostMoreOperation.setVisibility(View.VISIBLE);

        mHeadImageView.setOnClickListener(this);
        mPostPublisher.setOnClickListener(this);

        mProIcon = (NetworkImageView)this.findViewById(R.id.iv_pro);
        mPublisherLevelIcon = (NetworkImageView)this.findViewById(R.id.niv_fans_grade_badge);
        mPublisherManagerIcon  = (NetworkImageView)this.findViewById(R.id.niv_medal);
        // Star icon fields are declared further down, next to setStarIcon.
        mStarIcon = (NetworkImageView)this.findViewById(R.id.iv_star);
        mStarArrivalIcon = (NetworkImageView)this.findViewById(R.id.iv_star_arrival);
    }

    public void bindContentView(PostCard postContentVO) {
        this.mPostContentVO = postContentVO;
        // Card types 1 and 2 hide the more-operations button, and every other type shows it, so a
        // reused header is reset on each bind.
        mPostMoreOperation.setVisibility(1 == postContentVO.type ||
                2 == postContentVO.type ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The avatar and the publisher name share this handler; the user's spm is set to card.user
        // before the profile opens.
        if (id == R.id.post_card_people_head || id == R.id.post_card_publisher) {
            mPostContentVO.user.mSpmCD = "card.user";
            UserProfileNavigator.open(mPostContentVO.user);
        }
    }

    public void setDetailUrl(final String url) {
        // The whole header row navigates to the url captured in this call, and calling the method
        // again replaces the previous listener.
        mRootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PostCard postCard = mPostContentVO;

                new NavRequest.NavBuilder().fromUrl(url).build().navigate();
            }
        });

    }

    public void setFandomId(long fandomId) {
        this.mFandomId = fandomId;
    }

    /**
     * 设置头像
     *
     * @param url 头像Url
     */
    public void setHeadImage(String url) {
        mHeadImageView.setUrl(url);
    }

    /**
     * 设置时间
     *
     * @param time 发布时间
     */
    public void setPostPublishTime(String time) {
        mPostPublishTime.setText(time);
    }

    /**
     * @param publisher 发布人
     */
    public void setPostPublisher(String publisher) {
        mPostPublisher.setText(publisher);
    }

    public void setPostViewCount(long count) {
        // Zero or negative counts hide the label; a positive count shows CountFormatter's output
        // followed by the 人阅读 suffix.
        if(count<=0) {
            mPostViewCount.setVisibility(View.GONE);
        } else {
            mPostViewCount.setVisibility(View.VISIBLE);
            String readCount = CountFormatter.formatCount(count)+"人阅读";
            mPostViewCount.setText(readCount);
        }
    }


    public void setProUser(ProUserVO proUserVO){
        // The pro badge is hidden when the VO is null or its url is blank.
        if(proUserVO != null && StringUtils.isNotBlank(proUserVO.url)){
            mProIcon.setVisibility(View.VISIBLE);
            mProIcon.setUrl(proUserVO.url);
        }else{
            mProIcon.setVisibility(View.GONE);
        }
    }

    public void setPublisherId(long publisherId){
        this.mPublisherId = publisherId;
    }

    public void setPublisherLevel(PublisherLevelVO publisherLevelVO){
        // Hiding first means a recycled header never keeps the previous card's badge when the new
        // VO has no url.
        mPublisherLevelIcon.setVisibility(View.GONE);
        if(publisherLevelVO != null && StringUtils.isNotBlank(publisherLevelVO.url)){
            mPublisherLevelIcon.setVisibility(View.VISIBLE);
            mPublisherLevelIcon.setUrl(publisherLevelVO.url);
        }
    }

    public void setPublisherManageIcon(ManagerGroupVO vo){
        mPublisherManagerIcon.setVisibility(View.GONE);
        if(vo != null && StringUtils.isNotBlank(vo.url)){
            mPublisherManagerIcon.setVisibility(View.VISIBLE);
            mPublisherManagerIcon.setUrl(vo.url);
        }
    }

    private NetworkImageView mStarIcon;
    private NetworkImageView mStarArrivalIcon;
    /**
     * starDay drives mStarIcon and star drives mStarArrivalIcon, each independently.
     */
    public void setStarIcon(boolean starDay,boolean star){
        mStarIcon.setVisibility(starDay?VISIBLE:GONE);
        mStarArrivalIcon.setVisibility(star?VISIBLE:GONE);
    }

    /**
     * Popup item ids; only OPERATE_REPORT is put in the menu below, and the selection handler
     * compares ids against it.
     */
    private static final int OPERATE_SET_NOTICE     = 600;
    private static final int OPERATE_ADD_ESSENCE    = 601;
    private static final int OPERATE_PUT_TOP        = 602;
    private static final int OPERATE_DELETE         = 603;
    private static final int OPERATE_REPORT         = 604;

    /**
     * 更多操作点击操作
     */
    private OnClickListener mOperationClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // A new single-item menu and builder are created on every tap.
            List<PopupMenuItem> items = new ArrayList<>();
            items.add(new PopupMenuItem("举报",OPERATE_REPORT));


            PopupBuilder builder = new PopupBuilder();
            builder.setItems(items);

            builder.setOnSelectListener(new OnSelectListener() {

                @Override
                public void onSelect(View v, IPopupAdapterData data, int position) {
                    PopupMenuItem item = (PopupMenuItem) data;
                    if (item.getId() == OPERATE_REPORT) {

                        // When logged out, the call only starts login and returns; the user must
                        // open the menu again after signing in.
                        if (!UserSession.isLoggedIn()) {
                            UserSession.login();
                            return;
                        }

                        // Compares the session's user id string with the card's numeric
                        // publisherId turned into a string; for example, a session id "42" and a
                        // publisherId of 42 match and block the report.
                        if(UserSession.getUserId().equals(String.valueOf(mPostContentVO.publisherId))){
                            ToastHelper.show("不能举报自己的帖子");
                            return;
                        }

                        // The reasons arrive asynchronously, and the ids are read from whichever
                        // card is bound when the response arrives; a null card or a non-positive
                        // post or fandom id ends the flow without any message.
                        InformService.getInstance().getInformReasons(new GetInformReasonsCallback() {
                            @Override
                            public void onResponse(List<InformReason> result) {
                                if (mPostContentVO != null) {
                                    long postId = mPostContentVO.postId;
                                    long fandomId = mPostContentVO.fandomId;
                                    if (postId > 0 && fandomId > 0) {
                                            // getContext() must be a BaseActivity, or this cast
                                            // throws.
                                            InformReporter.report((BaseActivity) getContext(), result, fandomId, postId);
                                    }
                                }
                            }

                            @Override
                            public void onGetError(String errorCode, String errorMsg) {
                                // A failed reason lookup shows only a generic failure toast, and
                                // nothing is retried.
                                ToastHelper.show("举报失败");
                            }
                        });
                    }
                }
            });

            // Style 1 with an empty title; the dialog is shown through the host activity's support
            // fragment manager with an empty tag.
            builder.setStyle(1);
            builder.setTitle("");
            PopupDialog.getInstance(builder).show(((BaseActivity) getContext()).getSupportFragmentManager(), "");
            // Sent each time the menu opens, whether or not an item is chosen; post_type comes
            // from getPostTypeForAlistats and spm from SpmBuilder with card and menu.
            new ControlEventTracker("card_menu")
                    .addProperty("fandom_id", String.valueOf(mPostContentVO.fandomId))
                    .addProperty("post_id", String.valueOf(mPostContentVO.postId))
                    .addProperty("post_type", String.valueOf(getPostTypeForAlistats(mPostContentVO)))
                    .addProperty("position", String.valueOf(mPostContentVO.position))
                    .addProperty("spm", SpmBuilder.build("card","menu"))
                    .send();
        }
    };
}
