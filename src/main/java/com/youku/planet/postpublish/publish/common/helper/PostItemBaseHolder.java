/*
 * Shared binding helpers for post item holders: they fill an inflated item layout with pictures,
 * one video, one audio bar, author details and text. The holder remembers the listener given to
 * setItemClickListener so bindPictures can attach it to every image it creates, so that listener
 * must be set before pictures are bound. bindVideo stores a VideoPlayModel in the player view's
 * tag, which PostUserHolder reads back when a video click is intercepted.
 */
package com.youku.planet.postpublish.publish.common.helper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.youku.planet.autoplay.videoplay.model.VideoPlayModel;
import com.youku.planet.autoplay.videoplay.model.tracking.TrackingEventBuilder;
import com.youku.planet.autoplay.videoplay.view.ImmersiveVideoPlayerView;
import com.youku.planet.common.widget.AudioPlayBar;
import com.youku.planet.community.R;
import com.youku.planet.postcard.view.PostCardTextView;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.pic.PostPicModel;
import com.youku.planet.postpublish.publish.base.view.adapter.ItemViewAdapter;
import com.youku.planet.postpublish.publish.common.FansDetailBinder;
import com.youku.planet.postpublish.publish.post.presentation.vo.PostAudioModel;
import com.youku.planet.postpublish.publish.post.presentation.vo.PostVideoModel;
import com.youku.planet.postpublish.publish.reply.FansDetailModel;
import com.youku.planet.postpublish.publish.widget.MaxImageView;
import com.youku.planet.postpublish.publish.widget.post.PostDetailGifView;
import com.youku.planet.postpublish.publish.widget.post.PostImageBinder;
import com.youku.utils.CollectionUtils;
import com.youku.utils.StringUtils;
import com.youku.utils.TimeUtils;

import java.util.List;

public abstract class PostItemBaseHolder<T> extends PostItemViewHolder<T> {

    /**
     * Null until setItemClickListener runs; bindPictures hands it to each image and gif view.
     */
    private OnClickListener clickListener;

    public PostItemBaseHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);

        // Layouts without this view return null, so the hide is skipped for them.
        View tvFromFandom = findViewById(R.id.tv_from_fandom);
        if(tvFromFandom != null){
            tvFromFandom.setVisibility(View.GONE);
        }
    }

    public final OnClickListener getClickListener() {
        return clickListener;
    }

    @Override
    public void reset(){
        super.reset();
    }

    @Override
    public void setItemClickListener(OnClickListener listener) {
        super.setItemClickListener(listener);
        this.clickListener = listener;
    }

    /**
     * 绑定图片
     */
    final void bindPictures(final LinearLayout flPostContent, final List<PostPicModel> picModels) {
        // Clearing first means each call rebuilds the picture views, so a recycled holder never
        // keeps the previous post's images.
        flPostContent.removeAllViews();

        if (CollectionUtils.isEmpty(picModels)) {
            flPostContent.setVisibility(View.GONE);
        } else {
            flPostContent.setVisibility(View.VISIBLE);
            for (PostPicModel model : picModels) {
                int picType = model.getType();
                // Type 1 gets the gif layout and type 0 the auto-height image view; any other type
                // adds no view, so a list of only such models leaves the layout visible but empty.
                if (picType == 1) {
                    FrameLayout gifLayout = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.publish_post_gif_layout, null);
                    PostDetailGifView gifView = (PostDetailGifView) gifLayout.findViewById(R.id.gif_post_detail);
                    PostImageBinder.bind(gifView, model.getWidth(), model.getHeight(), model.getPicUrl());
                    gifView.setOnClickListener(clickListener);
                    flPostContent.addView(gifLayout);
                } else if (picType == 0){
                    MaxImageView iv = (MaxImageView) LayoutInflater.from(getContext()).inflate(R.layout.publish_layout_auto_height_image, null);
                    iv.setImageDimension(model.getWidth(), model.getHeight());
                    // The picture URL is also kept in the image's tag, so a click listener
                    // receiving the view can look it up.
                    iv.setTag(R.id.tag_view_holder, model.getPicUrl());
                    iv.setOnClickListener(clickListener);
                    iv.setUrl(model.getPicUrl());
                    flPostContent.addView(iv);
                }
            }
        }
    }

    /**
     * Only the first video is used. With no videos the container is hidden, if given, but playView
     * is left untouched; with a video playView is made visible and the container's own visibility
     * is not changed.
     */
    protected static void bindVideo(ImmersiveVideoPlayerView playView, View container, List<PostVideoModel> videoModels, long postId, long fandomId) {
        if (CollectionUtils.isEmpty(videoModels)) {
            if (container != null) {
                container.setVisibility(View.GONE);
            }
        } else {
            playView.setVisibility(View.VISIBLE);
            PostVideoModel videoModel = videoModels.get(0);
            Object videoPlayModel;
            VideoPlayModel model = new VideoPlayModel();
            model.setFandomId(fandomId);
            model.setPostId(postId);
            model.setAutoPlay(true);
            // 按视频类型设置播放方式
            if(videoModel.mType == 4){
                model.setPlayUrl(videoModel.getVideoUrl());
                model.setPlayType(2);
            }else if(videoModel.mType == 6){
                model.setPlayType(1);
                model.setSourceUrl(videoModel.getVideoUrl());
            }


            model.setTrackingEvent(new TrackingEventBuilder("video", "button-")
                    .addProperty("fandom_id", String.valueOf(fandomId))
                    .addProperty("post_id", String.valueOf(postId))
                    .addProperty("post_type", "1")
                    .addProperty("video_id", videoModel.getVideoUrl())
                    .build());
            videoPlayModel = model;

            // Stored here so onVideoClickIntercept can fetch the model back from the view.
            playView.setTag(R.id.hover_player_video_model_tag, videoPlayModel);
            playView.setCoverUrl(videoModel.getVideoPicUrl());
        }
    }

    protected static void bindAudio(AudioPlayBar container, List<PostAudioModel> audioModels) {
        if (CollectionUtils.isEmpty(audioModels)) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            PostAudioModel audioModel = audioModels.get(0);
            container.setPlayUrl(audioModel.getAudioUrl());
            // The length is multiplied by 1000, so a length of 12 is passed as 12000.
            container.setDuration(audioModel.getAudioLength() * 1000);
        }
    }

    protected static void bindFansDetail(ItemViewAdapter itemViewAdapter, FansDetailModel model, long timeDate, String fromType ,String fromId,int fandomType) {
        FansDetailBinder.bind(model, itemViewAdapter.findViewById(R.id.layout_avatar), itemViewAdapter.findViewById(R.id.layout_nickname_and_flag), fromType, fromId,fandomType);
        // timeDate is divided by 1000 before formatting, so 1500000 is passed as 1500.
        itemViewAdapter.setText(R.id.tv_date_time, TimeUtils.formatRelativeTime(timeDate / 1000));
    }

    protected static void bindPostContent(ItemViewAdapter itemViewAdapter, String content) {
        PostCardTextView contentView = (PostCardTextView) itemViewAdapter.findViewById(R.id.tv_post_content);
        // When blank, the text is also cleared so a recycled view does not keep the previous
        // post's text while hidden.
        if (StringUtils.isBlank(content)) {
            itemViewAdapter.setViewVisible(R.id.tv_post_content, false);
            contentView.setSpanText("");
        } else {
            itemViewAdapter.setViewVisible(R.id.tv_post_content, true);
            contentView.setSpanText(content);
        }
    }
}
