/*
 * Item view for one reply card on a post detail or star detail page. onCreateView builds the
 * LikePresenter and a PostReplyItem helper over the reply layout. onBindView sets this view as the
 * comment and click listener, binds the model and registers a local broadcast receiver. onClick
 * routes by view id: some taps go out through the listener from setOnClickListener, while others
 * open profiles, like the reply, send tracking events or open the reply detail page. The receiver
 * takes a PostCommentModel from a broadcast and hands it to the helper. It is registered on bind,
 * on resume and on a card body tap, and is removed on pause.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.reply;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ali.music.ttanalytics_android.domain.ControlEventTracker;
import com.youku.nav.NavRequest.NavBuilder;
import com.youku.planet.common.utils.UserProfileNavigator;
import com.youku.planet.community.R;
import com.youku.planet.postpublish.SpmBuilder;
import com.youku.planet.postpublish.postdetail.detail.presentation.presenter.LikePresenter;
import com.youku.planet.postpublish.postdetail.detail.presentation.view.ILikeView;
import com.youku.planet.postpublish.publish.base.args.PublishArgs;
import com.youku.planet.postpublish.publish.reply.FansDetailModel;
import com.youku.planet.postpublish.publish.reply.ILike;
import com.youku.planet.postpublish.publish.widget.comment.CommentTextView;
import com.youku.planet.postpublish.publish.widget.comment.CommentUser;
import com.youku.planet.usersystem.UserSession;
import com.youku.uiframework.nuwa.NuwaItemView;
import com.youku.uikit.IconTextTextView;
import com.youku.uikit.toast.ToastHelper;
import com.youku.utils.AppContextHolder;

import java.io.Serializable;

public class ReplyItemView extends NuwaItemView<PostReplyModel> implements View.OnClickListener, ILikeView, CommentTextView.OnCommentClickListener {
    /**
     * A sender must use this action and put the comment under EXTRA_COMMENT_REPLY as a
     * serializable extra for the receiver to act on it.
     */
    public static final String COMMENT_REPLY_ACTION = "reple_comment_success";
    public static final String EXTRA_COMMENT_REPLY = "comment_reply";
    /**
     * One receiver per view, created in the constructor, so register and unregister always act on
     * the same object.
     */
    private BroadcastReceiver mCommentReplyReceiver;
    private Context mContext;
    private Animation mLikePostAnimation;
    private LikePresenter mLikePresenter;
    /**
     * Null until setOnClickListener runs. Until then, dispatchClick drops every tap it is given.
     */
    private View.OnClickListener mOnClickListener;
    private PostReplyItem mPostReplyHelper;

    public ReplyItemView(Context context) {
        this.mCommentReplyReceiver = new CommentReplyReceiver();
        this.mContext = context;
    }

    private String getAliPage() {
        return "tt_fans_community_postdetail";
    }

    private void dispatchClick(View view) {
        if (this.mOnClickListener != null) {
            this.mOnClickListener.onClick(view);
        }
    }

    @Override
    public View onCreateView(View view, ViewGroup viewGroup, LayoutInflater layoutInflater) {
        // Built here, before any bind, because onClick and onDestroy both call the presenter.
        this.mLikePresenter = new LikePresenter(this);
        this.mPostReplyHelper = new PostReplyItem(viewGroup, R.layout.publish_post_reply_item);
        return this.mPostReplyHelper.getItemView();
    }

    @Override
    public void onBindView(int position, View view, ViewGroup viewGroup, PostReplyModel data) {
        // This view handles taps on comment lines as well as taps on the card's own views.
        this.mPostReplyHelper.setCommentClickListener(this);
        this.mPostReplyHelper.setItemClickListener(this);
        this.mPostReplyHelper.bindModel(data);
        // Registering on each bind does not stack receivers, since registerCommentBroadcast
        // removes the old registration first.
        registerCommentBroadcast();
    }

    @Override
    public void onResume() {
        registerCommentBroadcast();
    }

    @Override
    public void onPause() {
        // Once unregistered, comment broadcasts sent while the view is paused are not applied to
        // this card; onResume registers again.
        LocalBroadcastManager.getInstance(AppContextHolder.get()).unregisterReceiver(this.mCommentReplyReceiver);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Image taps go straight to the outer listener, with no model attached.
        if (id == R.id.niv_post_card_image) {
            dispatchClick(view);
        } else if (id == R.id.layout_item_parent || id == R.id.tv_post_content) {
            PostReplyModel model = (PostReplyModel) this.mPostReplyHelper.getModel();
            // Body taps are forwarded only for these three sources; for any other mFrom, null
            // included, the tap does nothing. The model is placed in the view's tag so the outer
            // listener can tell which reply was tapped.
            if ("post_detail_reply".equals(model.mFrom) || "post_detail_hot_reply".equals(model.mFrom) || "star_detail_reply".equals(model.mFrom)) {
                view.setTag(R.id.tag_bind_data, model);
                dispatchClick(view);
                // Registers again after forwarding, so the receiver is active for comments sent
                // from whatever the tap opened.
                registerCommentBroadcast();
            }
        } else if (id == R.id.niv_avatar || id == R.id.tv_nickname) {
            // If the user home data is null, avatar and nickname taps do nothing. Otherwise its
            // spm field is set to the reply card value before the profile opens.
            if (((PostReplyModel) this.mPostReplyHelper.getModel()).mUserHomeVO != null) {
                ((PostReplyModel) this.mPostReplyHelper.getModel()).mUserHomeVO.mSpmCD = "replycard.user";
                UserProfileNavigator.open(((PostReplyModel) this.mPostReplyHelper.getModel()).mUserHomeVO);
            }
        } else if (id == R.id.itt_praise) {
            // Liking needs a login. A guest is sent to log in and no like is applied, so the user
            // must tap again afterwards.
            if (!UserSession.isLogin()) {
                UserSession.login();
                return;
            }
            PostReplyModel reply = (PostReplyModel) this.mPostReplyHelper.getModel();
            // The model goes in as the ILike, and the tapped view is cast, so the view at this id
            // must be an IconTextTextView.
            this.mLikePresenter.clickLike(reply, (IconTextTextView) view);
            // One tracking event per source. Plain and hot reply cards share the page part of the
            // spm but differ in event name and block. Star detail reuses the plain event name with
            // another page and adds starcoming_id from the post id. Any other source sends
            // nothing.
            if ("post_detail_reply".equals(reply.mFrom)) {
                new ControlEventTracker("button-replycardlike").addProperty("spm", "a2h3t.8517915.replycard.like").addProperty("fandom_id", String.valueOf(reply.getFandomId())).send();
            } else if ("post_detail_hot_reply".equals(reply.mFrom)) {
                new ControlEventTracker("button-hotreplycardlike").addProperty("spm", "a2h3t.8517915.hotreplycard.like").addProperty("fandom_id", String.valueOf(reply.getFandomId())).send();
            } else if ("star_detail_reply".equals(reply.mFrom)) {
                new ControlEventTracker("button-replycardlike").addProperty("spm", "a2h3t.8605365.replycard.like").addProperty("fandom_id", String.valueOf(reply.getFandomId())).addProperty("starcoming_id", String.valueOf(reply.getPostId())).send();
            }
        } else if (id == R.id.itv_menu_more) {
            dispatchClick(view);
        } else if (id == R.id.tv_post_comment_num || id == R.id.button_show_all || id == R.id.tv_image_count) {
            // Comment count, show-all and image count taps all open the reply detail with comment
            // id 0 and a built spm.
            jumpReplyDetail(0, SpmBuilder.buildSpm("Comments", "Button-Reply"));
        } else if (id == R.id.tv_level) {
            // getLevelUrl returns an empty string when the model or its user is missing; otherwise
            // it returns the user's URL field as is.
            new NavBuilder().fromUrl(getLevelUrl()).build().navigate();
        } else if (id == R.id.tv_post_connent1) {
            ToastHelper.show("回复1");
        } else if (id == R.id.tv_post_connent2) {
            ToastHelper.show("回复2");
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * Only the presenter is released here; the receiver is removed only in onPause.
     */
    @Override
    public void onDestroy() {
        this.mLikePresenter.onDestroy();
    }

    @Override
    public void onClickUser(CommentTextView commentTextView, CommentUser commentUser) {
        // Comment line user taps use the comment spm value. A null user home makes the tap do
        // nothing.
        if (commentUser.mUserHomeVO != null) {
            commentUser.mUserHomeVO.mSpmCD = "replycomment.user";
            UserProfileNavigator.open(commentUser.mUserHomeVO);
        }
    }

    @Override
    public void onClickContent(CommentTextView commentTextView, CommentUser commentUser) {
        // Opens the reply detail at the tapped comment's id, with the fixed spm string "0" instead
        // of a built one.
        jumpReplyDetail(commentUser.getCommentId(), "0");
    }

    private void jumpReplyDetail(long commentId, String spm) {
        // Reads the helper's current model, so it acts on whichever reply was bound last.
        PostReplyModel reply = (PostReplyModel) this.mPostReplyHelper.getModel();
        PublishArgs.startReplyDetail(reply.getReplyId(), commentId, reply.getFandomId(), spm, false);
    }

    @Override
    public void renderLikeViewStatus(ILike postLike, IconTextTextView iconTextView) {
        // The passed ILike and view are not used; the helper redraws the whole card from its
        // model.
        this.mPostReplyHelper.refresh();
    }

    @Override
    public void showLikeAnimation(IconTextTextView iconTextView) {
        // Loaded once on the first like and reused for later ones.
        if (this.mLikePostAnimation == null) {
            this.mLikePostAnimation = AnimationUtils.loadAnimation(this.mContext, R.anim.xml_like_post);
        }
        iconTextView.startAnimation(this.mLikePostAnimation);
    }

    private String getLevelUrl() {
        PostReplyModel postReplyModel = (PostReplyModel) this.mPostReplyHelper.getModel();
        if (postReplyModel == null) {
            return "";
        }
        FansDetailModel fansDetailModel = postReplyModel.getUser();
        if (fansDetailModel == null) {
            return "";
        }
        return fansDetailModel.mLevelExplainUrl;
    }

    public void registerCommentBroadcast() {
        // Unregistering before registering leaves one registration however often this runs.
        // LocalBroadcastManager ignores an unregister call for a receiver that is not registered.
        LocalBroadcastManager.getInstance(AppContextHolder.get()).unregisterReceiver(this.mCommentReplyReceiver);
        IntentFilter intentFilter = new IntentFilter(COMMENT_REPLY_ACTION);
        LocalBroadcastManager.getInstance(AppContextHolder.get()).registerReceiver(this.mCommentReplyReceiver, intentFilter);
    }

    class CommentReplyReceiver extends BroadcastReceiver {
        CommentReplyReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Serializable serializableExtra = intent.getSerializableExtra(EXTRA_COMMENT_REPLY);
            // A missing extra or one of another type fails the instanceof check. A broadcast that
            // arrives before onCreateView sets the helper is also ignored.
            if ((serializableExtra instanceof PostCommentModel) && ReplyItemView.this.mPostReplyHelper != null) {
                // Each registered reply card receives the same broadcast and hands the comment to
                // its own helper.
                ReplyItemView.this.mPostReplyHelper.addComment((PostCommentModel) serializableExtra);
            }
        }
    }
}
