/*
 * Fills one block of a mixed post (text, image, GIF, audio or video) into a shared item layout,
 * choosing the block by the value object's content type. bind first stores the value object with
 * setData and hides every block view, then its switch shows and fills at most the view for that
 * type, so an unknown type leaves the item empty. Both video cases build a VideoPlayModel and keep
 * it as a tag on the player view. When auto-play is on, configurePlayer registers this binder as
 * the player's intercept listener. onVideoClickIntercept then reads that tag and the last bound
 * data to open the full-screen player page.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.mix;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ali.music.ttanalytics_android.domain.ControlEventTracker;
import com.taobao.android.nav.Nav;
import com.youku.planet.autoplay.videoplay.model.VideoPlayModel;
import com.youku.planet.autoplay.videoplay.model.tracking.TrackingEventBuilder;
import com.youku.planet.autoplay.videoplay.view.ImmersiveVideoInterceptListener;
import com.youku.planet.autoplay.videoplay.view.ImmersiveVideoPlayerView;
import com.youku.planet.common.widget.AudioPlayBar;
import com.youku.planet.community.R;
import com.youku.planet.postcard.utils.PostTextUtils;
import com.youku.planet.postcard.view.PostCardTextView;
import com.youku.planet.postpublish.SpmBuilder;
import com.youku.planet.postpublish.publish.common.helper.BaseViewHelper;
import com.youku.planet.postpublish.publish.post.presentation.vo.PostJhwModel;
import com.youku.planet.postpublish.publish.widget.MaxImageView;
import com.youku.planet.postpublish.publish.widget.post.PostDetailGifView;
import com.youku.planet.postpublish.publish.widget.post.PostImageBinder;
import com.youku.uikit.RatioFrameLayout;
import com.youku.utils.AppContextHolder;
import com.youku.utils.DimenUtil;
import com.youku.utils.StringUtils;
import com.youku.utils.android.ViewUtils;

/**
 * Serves as the intercept listener that configurePlayer registers only for auto-play videos.
 */
public final class MixedPostBinder extends BaseViewHelper<MixedPostVo> implements ImmersiveVideoInterceptListener {

    public MixedPostBinder(ViewGroup parent, int layout) {
        super(parent, layout);
    }

    /**
     * One listener is wired to the item and to the image, GIF and player views, so the receiver
     * must tell them apart by view id.
     */
    @Override
    public final void setItemClickListener(View.OnClickListener listener) {
        super.setItemClickListener(listener);
        setViewClickListener(R.id.ahi_image, listener);
        setViewClickListener(R.id.gif_post_detail, listener);
        setViewClickListener(R.id.playview,listener);
    }

    /**
     * Storing the data first matters because onVideoClickIntercept later reads it back through
     * getData.
     */
    public final void bind(MixedPostVo vo) {
        setData(vo);

        View itemView = getItemView();
        int ctntType = vo.getContentType();

        // 默认都不显示
        ViewUtils.findView(itemView, R.id.ahi_image).setVisibility(View.GONE);
        // bind may run again on the same views for another item, so every block is hidden before
        // the switch; otherwise a block shown for the previous type would stay visible.
        ViewUtils.findView(itemView, R.id.gif_frame).setVisibility(View.GONE);
        ViewUtils.findView(itemView, R.id.tv_mixed_content).setVisibility(View.GONE);

        ViewUtils.findView(itemView, R.id.playview).setVisibility(View.GONE);

        ViewUtils.findView(itemView, R.id.audio_frame).setVisibility(View.GONE);

        // Types handled: 1 text, 2 image, 3 audio, 4 video from a vid, 5 GIF, 6 video from the
        // content string; any other value leaves all blocks hidden.
        switch (ctntType) {
            case 2:
                MaxImageView ahiImage = (MaxImageView) ViewUtils.findView(itemView, R.id.ahi_image);
                int maxwidth = vo.getWidth();
                int maxheight = vo.getHeight();
                // Guards the division below against zero; with a missing size the image block
                // stays hidden.
                if (maxwidth != 0 && maxheight != 0) {
                    // Sets the bottom edge from the current width and the source aspect, e.g. a
                    // 1000 px wide view with an 800x600 image gets bottom = top + 1000*600/800 =
                    // top + 750.
                    ahiImage.setBottom(ahiImage.getTop() + ahiImage.getWidth() * maxheight / maxwidth);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ahiImage.getLayoutParams();
                    int margin = DimenUtil.dp2px(12);
                    // With a top margin the image is inset 12dp on the left, top and right;
                    // without one it only gets 12dp below.
                    if (vo.hasTopMargin) {
                        params.setMargins(margin, margin, margin, 0);
                    } else {
                        params.setMargins(0, 0, 0, margin);
                    }
                    ahiImage.setVisibility(View.VISIBLE);
                    ahiImage.setImageDimension(vo.getWidth(), vo.getHeight());
                    ahiImage.setUrl(vo.getContent());
                    // Keeps the image URL on the view under tag_view_holder so click handlers can
                    // read which image was tapped.
                    ahiImage.setTag(R.id.tag_view_holder, vo.getContent());
                }
                break;
            case 1:
                PostCardTextView contentTv = (PostCardTextView) ViewUtils.findView(itemView, R.id.tv_mixed_content);
                // The text is shown if the content has non-whitespace characters, or if the
                // topic name is not blank even when the content is empty.
                if (!(StringUtils.isBlank(vo.getContent())
                        || StringUtils.isBlank(vo.getContent().trim()))
                        || !StringUtils.isBlank(vo.topicName)) {
                    contentTv.setVisibility(View.VISIBLE);
                    String relationExt = vo.topicName;
                    // The span text joins the post content with the topic name and id, so a topic
                    // alone still produces visible text.
                    contentTv.setSpanText(PostTextUtils.buildSpanText(vo.getContent(), relationExt, vo.topicId, null));
                    // A long press on the text copies it to the clipboard through
                    // TextCopyLongClickListener.
                    contentTv.setOnLongClickListener(new TextCopyLongClickListener(this, contentTv));
                } else {
                    contentTv.setVisibility(View.GONE);
                }
                break;
            case 5:
                ViewUtils.findView(itemView, R.id.gif_frame).setVisibility(View.VISIBLE);
                PostDetailGifView gifView = (PostDetailGifView) ViewUtils.findView(itemView, R.id.gif_post_detail);
                // bindGif receives the source size and content URL to size and load the GIF view
                // inside the now visible frame.
                PostImageBinder.bindGif(gifView, vo.getWidth(), vo.getHeight(), vo.getContent());
                break;
            case 6:
                // media may be null; isAutoPlayEnabled then treats the video as not auto-playing.
                PostJhwModel post = vo.media;
                boolean isAutoPlay = isAutoPlayEnabled(post);
                ImmersiveVideoPlayerView videoplayerview = (ImmersiveVideoPlayerView) itemView.findViewById(R.id.playview);
                videoplayerview.setVisibility(View.VISIBLE);
                // Layout is applied before configurePlayer; both depend on the same auto-play
                // flag, which picks the 1:1 or the 16:9 style.
                applyRatioLayout(isAutoPlay, videoplayerview);
                configurePlayer(videoplayerview, isAutoPlay);
                videoplayerview.setCoverUrl(vo.getCoverUrl());
                // Converts seconds to milliseconds, e.g. 95 s gives 95000.
                videoplayerview.setTotalDuration((long) (vo.getVideoDuration() * 1000));
                VideoPlayModel model = new VideoPlayModel();
                model.setFandomId(vo.getFandomId());
                model.setPostId(vo.getPostId());
                model.setVideoContent(vo.getContent());
                // Source type 1 goes with setVideoContent here, while case 4 uses type 2 with
                // setVid.
                model.setVideoSourceType(1);
                model.setInline(true);
                TrackingEventBuilder trackingEventBuilder = new TrackingEventBuilder("video","button-");
                // Tracking always reports post_type "1" and uses the content string as the video
                // id.
                trackingEventBuilder.addProperty("fandom_id",String.valueOf(vo.getFandomId())).addProperty("post_id",String.valueOf(vo.getPostId())).addProperty("post_type","1").addProperty("video_id",vo.getContent());
                model.setTrackInfo(trackingEventBuilder.build());
                // This tag is what onVideoClickIntercept reads back to build the full-screen
                // request.
                videoplayerview.setTag(R.id.hover_player_video_model_tag,model);

                break;
            case 3:
                // 1. 显示audio layout
                ViewUtils.findView(itemView, R.id.audio_frame).setVisibility(View.VISIBLE);
                // 2. 填充play url
                AudioPlayBar audioView = (AudioPlayBar) itemView.findViewById(R.id.audio_view);
                audioView.setPlayUrl(vo.getContent());
                // The audio duration is stored in seconds, so it is scaled to milliseconds for the
                // bar.
                audioView.setDuration(vo.getDuration() * 1000);
                audioView.setPlayAction(new AudioPlayAction(this));

                break;
            case 4:
                // 1.是否显示自动播放样式
                post = vo.media;
                // Reuses the variables declared in case 6, since all cases share one switch scope.
                isAutoPlay = isAutoPlayEnabled(post);
                // 2.填充view
                videoplayerview = (ImmersiveVideoPlayerView) itemView.findViewById(R.id.playview);
                // Without vo.video the player stays hidden.
                if (vo.video != null) {
                    videoplayerview.setVisibility(View.VISIBLE);
                    applyRatioLayout(isAutoPlay, videoplayerview);
                    configurePlayer(videoplayerview, isAutoPlay);

                    // 3.设置视频封面
                    videoplayerview.setCoverUrl(vo.video.getCoverUrl());
                    // The 1000L literal makes the multiplication run in long arithmetic.
                    videoplayerview.setTotalDuration(vo.video.getDuration() * 1000L);
                    model = new VideoPlayModel();
                    model.setFandomId(vo.getFandomId());
                    model.setPostId(vo.getPostId());
                    model.setVid(vo.video.getVid());
                    model.setVideoSourceType(2);
                    model.setInline(true);
                    trackingEventBuilder = new TrackingEventBuilder("video","button-");
                    trackingEventBuilder.addProperty("fandom_id",String.valueOf(vo.getFandomId())).addProperty("post_id",String.valueOf(vo.getPostId())).addProperty("post_type","1").addProperty("video_id",vo.video.getVid());
                    model.setTrackInfo(trackingEventBuilder.build());
                    videoplayerview.setTag(R.id.hover_player_video_model_tag,model);
                }
                break;
        }
    }

    /**
     * A missing media object means auto-play is off.
     */
    private static boolean isAutoPlayEnabled(PostJhwModel post) {
        return post != null && post.autoPlay;
    }

    /**
     * Both settings are reset first because the player view keeps them from any earlier bind; only
     * auto-play sets no-start and registers this binder as the intercept listener.
     */
    private void configurePlayer(ImmersiveVideoPlayerView view, boolean isAutoPlay) {
        view.setImmersiveVideoInterceptListener(null);
        view.setNoStart(false);
        if (isAutoPlay) {
            view.setNoStart(true);
            view.setImmersiveVideoInterceptListener(this);
        }
    }

    /**
     * Auto-play uses a fixed 200x200dp square with a 1:1 ratio; otherwise the player spans the
     * parent width, is 260dp tall and uses a 16:9 ratio.
     */
    private static void applyRatioLayout(boolean isAutoPlay, RatioFrameLayout videoplayerview) {
        // 1.如果自动播放,热窗样式,设置宽高、宽高比
        if (isAutoPlay) {
            ViewGroup.LayoutParams params = videoplayerview.getLayoutParams();
            params.width = DimenUtil.dp2px(200);
            params.height = DimenUtil.dp2px(200);
            videoplayerview.setLayoutParams(params);
            videoplayerview.setRatioHeight(1);
            videoplayerview.setRatioWidth(1);
        } else {
            // 2.如果没有开启自动播放,播放样式、宽高、宽高比
            ViewGroup.LayoutParams params = videoplayerview.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = DimenUtil.dp2px(260);
            videoplayerview.setLayoutParams(params);
            videoplayerview.setRatioHeight(9);
            videoplayerview.setRatioWidth(16);
        }
    }

    /**
     * 显示视频播放的拦截事件
     */
    @Override
    public void onVideoClickIntercept(View view) {

        // Holds the value object from the most recent bind call.
        MixedPostVo itemInfo = (MixedPostVo) getData();

        ImmersiveVideoPlayerView playView = null;
        if(view instanceof ImmersiveVideoPlayerView){
            playView = (ImmersiveVideoPlayerView)view;
        }

        // A view that is not a player, or a player without the model tag, yields null and the
        // method does nothing.
        VideoPlayModel videoModel = (null != playView) ? (VideoPlayModel)playView.getTag(R.id.hover_player_video_model_tag) : null;

        if(null != itemInfo && null != videoModel){
            int playId = 0;
            // If media is null, the exception from reading playId is caught and playId stays 0.
            try{
                playId = (int)itemInfo.media.playId;
            }catch (Exception exception){
                exception.printStackTrace();
            }
            String vid = String.valueOf(videoModel.getVideoId());
            String postId = String.valueOf(itemInfo.getPostId());
            Bundle bundle = new Bundle();
            bundle.putString("vid", vid);
            bundle.putString("postId", postId);
            bundle.putString("playId", String.valueOf(playId));
            // Every request sent from here is marked with from = "1".
            bundle.putString("from", "1");
            // The click event is sent before navigation, with the same post id that goes into the
            // bundle.
            ControlEventTracker clickControlEventTracker = new ControlEventTracker("video_playfun");
            clickControlEventTracker.addProperty("spm", SpmBuilder.build("video", "playfun")).addProperty("post_id", String.valueOf(itemInfo.getPostId())).send();

            // Navigation uses the application context and passes the bundle as extras to the
            // full-screen player URI.
            Nav.from(AppContextHolder.getAppContext())
                    .withExtras(bundle)
                    .toUri(Uri.parse("youku://playFun/full_screen_player_page"));
        }
    }



}
