/*
 * Binds one reply of a post: author details and date, a floor label, the text, one media block and
 * a praise button. bindReply picks a single media kind, audio before video before pictures, and
 * remembers it in contentType so a recycled holder can reuse the child view it already built for
 * that kind. Taps on the praise button run the action given to setPraiseAction, prompting login
 * first when the user is signed out.
 */
package com.youku.planet.postpublish.publish.common.helper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.planet.autoplay.videoplay.view.ImmersiveVideoPlayerView;
import com.youku.planet.common.widget.AudioPlayBar;
import com.youku.planet.community.R;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.pic.PostPicModel;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.reply.PostReplyModel;
import com.youku.planet.postpublish.publish.post.presentation.vo.PostContentModel;
import com.youku.planet.usersystem.UserSession;
import com.youku.uikit.IconTextTextView;
import com.youku.utils.CollectionUtils;

import java.util.List;

import rx.functions.Action0;

public final class PostReplyHolder extends PostItemBaseHolder<PostReplyModel> {
    private IconTextTextView praiseView;
    private Action0 praiseAction;
    /**
     * Kind of media last bound: 0 none, 1 audio, 2 video, 4 pictures; starts at 0, matching an
     * empty media layout.
     */
    private int contentType = 0;

    public PostReplyHolder(ViewGroup parent) {
        super(parent, R.layout.publish_post_reply_detail);

    }

    public final IconTextTextView getPraiseView() {
        return praiseView;
    }


    @Override
    public final void reset(){
        super.reset();
    }

    @Override
    public final void setItemClickListener(View.OnClickListener clickListener) {
        super.setItemClickListener(clickListener);
        // The parent call stores the listener first, so pictures bound afterwards receive it as
        // well.
        setViewClickListener(R.id.layout_item_parent, clickListener);
        setViewClickListener(R.id.niv_avatar, clickListener);
        setViewClickListener(R.id.tv_nickname, clickListener);
        setViewClickListener(R.id.itv_menu_more, clickListener);
    }

    public final void bindReply(PostReplyModel replyModel) {
        bindModel(replyModel);

        // 楼层信息、是否发表着、发表时间等信息
        bindFansDetail(this, replyModel.getUser(), replyModel.getGmtCreate(),"0","0",replyModel.mFandomType);
        // The floor number fills the format string's placeholder, e.g. floor 3 is formatted into
        // R.string.publish_post_floor.
        String floor = String.format(getString(R.string.publish_post_floor), replyModel.getFloor());
        setText(R.id.tv_post_floor_num, floor);

        // 回复内容(文字、图片、视频、音频)
        PostContentModel contentModel = replyModel.getContent();
        TextView contentView = (TextView) findViewById(R.id.tv_post_content);
        contentView.setTextIsSelectable(true);

        String content = contentModel.getContent();
        replyModel.getUserVOs();
        bindPostContent(this, content);

        long postId = replyModel.getPostId();
        long fandomId = replyModel.getFandomId();
        int fandomType = replyModel.mFandomType;


        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.fl_post_reply_content);
        int type;
        // Only one kind is shown even if the reply carries several; a reply with audio and
        // pictures shows just the audio.
        if (CollectionUtils.isNotEmpty(contentModel.getAudioUrls())) {
            type = 1;
        } else if(CollectionUtils.isNotEmpty(contentModel.getVideos())){
            type = 2;
        } else if (CollectionUtils.isNotEmpty(contentModel.getPicUrls())) {
            type = 4;
        } else {
            type = 0;
        }

        // Views are only cleared when the kind differs from the last bind, so consecutive audio or
        // video replies reuse child 0 instead of rebuilding it.
        boolean typeChanged = type != contentType;
        if (typeChanged) {
            linearLayout.removeAllViews();
        }
        linearLayout.setVisibility(type != 0 ? View.VISIBLE : View.GONE);
        contentType = type;
        if (type == 1) {
            AudioPlayBar audioPlayBar;
            if (typeChanged) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                audioPlayBar = new AudioPlayBar(getContext());
                audioPlayBar.setLayoutParams(params);
                linearLayout.addView(audioPlayBar);
            } else {
                audioPlayBar = (AudioPlayBar) linearLayout.getChildAt(0);
            }
            bindAudio(audioPlayBar, contentModel.getAudioUrls());
        } else if (2 == type ) {
            View videoPlay;
            if(typeChanged){
                // Inflating with linearLayout as root attaches the layout and returns linearLayout
                // itself, so the player is found by searching down from there; the reuse branch
                // gets the inflated layout as child 0 instead.
                videoPlay = LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.fandom_post_inner_item_video, linearLayout);
            }else{
                videoPlay = linearLayout.getChildAt(0);
            }
            ImmersiveVideoPlayerView playerView = (ImmersiveVideoPlayerView)videoPlay.findViewById(R.id.playview);
            bindVideo(playerView,videoPlay, contentModel.getVideos(),postId,fandomId);
        } else if (type == 4) {
            List<PostPicModel> picModels = contentModel.getPics();
            // Pictures are rebuilt on every bind regardless of typeChanged.
            linearLayout.removeAllViews();
            bindPictures(linearLayout, picModels);
        }

        // 点赞、回复
        praiseView = (IconTextTextView) findViewById(R.id.itt_praise);
        // A count of 0 hides only the number, leaving the icon visible.
        if (replyModel.getPraiseCount() == 0) {
            praiseView.getTextView().setVisibility(View.GONE);
        } else {
            praiseView.getTextView().setVisibility(View.VISIBLE);
            praiseView.setText(String.valueOf(replyModel.getPraiseCount()));
        }
        // The action is read when tapped, not when bound, so setPraiseAction may be called after
        // bindReply; with no action set a tap does nothing, not even the login prompt.
        praiseView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (praiseAction != null) {
                    if (UserSession.isLoggedIn()) {
                        praiseAction.call();
                    } else {
                        UserSession.login();
                    }
                }
            }
        });
        setViewVisible(R.id.itv_menu_more, true);

    }

    public final void setPraiseAction(Action0 praiseAction) {
        this.praiseAction = praiseAction;
    }
}
