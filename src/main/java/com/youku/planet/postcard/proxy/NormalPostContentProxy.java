/*
 * Builds the content part of a post card that may carry a video. The constructor inflates the
 * shared post-content layout and finds its views. bindData fills the title and text and, for
 * content type 2, prepares the player view. No playback starts here: bindData only attaches a
 * VideoPlayModel to the view's tag, and getVideoPlayerView hands the view to whatever drives
 * playback.
 */
package com.youku.planet.postcard.proxy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.youku.nav.NavRequest.NavBuilder;
import com.youku.planet.autoplay.videoplay.model.VideoPlayModel;
import com.youku.planet.autoplay.videoplay.view.ImmersiveVideoPlayerView;
import com.youku.planet.community.R;
import com.youku.planet.postcard.PostClickListener;
import com.youku.planet.postcard.model.PostCardStarContent;
import com.youku.planet.postcard.view.PostCardTextView;

/**
 * A post card's title and text, with its video when it has one (content type 2); a tap opens
 * the post.
 */
public class NormalPostContentProxy extends PostContentProxy<PostCardStarContent> {
    private final PostCardTextView mTitle;
    private final PostCardTextView mContent;
    private final ImmersiveVideoPlayerView mVideoView;

    public NormalPostContentProxy(Context context) {
        mRootView = LayoutInflater.from(context).inflate(R.layout.postcard_layout_post_content, null);
        mTitle = (PostCardTextView) mRootView.findViewById(R.id.tv_card_title);
        mContent = (PostCardTextView) mRootView.findViewById(R.id.tv_card_content);
        mVideoView = (ImmersiveVideoPlayerView) mRootView.findViewById(R.id.playview);
    }

    /**
     * Returned even when the bound card has no video; in that case the view is GONE.
     */
    public ImmersiveVideoPlayerView getVideoPlayerView() {
        return mVideoView;
    }

    @Override
    public void bindData(final PostCardStarContent vo, final PostClickListener listener) {
        mTitle.setSpanText(vo.title);
        mContent.setSpanText(vo.content);
        mVideoView.setVisibility(vo.contentType == 2 ? View.VISIBLE : View.GONE);
        // For any other content type the player is only hidden, and its earlier cover and tag stay
        // as they were.
        if (vo.contentType == 2) {
            VideoPlayModel model = new VideoPlayModel();
            model.setPostId(vo.postId);
            model.setFandomId(vo.fandomId);
            model.setPlayUrl(vo.videoUrl);
            mVideoView.setCoverUrl(vo.videoCoverUrl);
            // The model travels on the view's tag under hover_player_video_model_tag; whoever
            // reads that key gets the post id, fandom id and play URL, such as post 42 in fandom
            // 7.
            mVideoView.setTag(R.id.hover_player_video_model_tag, model);
        }
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new NavBuilder().fromUrl(vo.detailUrl).build().navigate();
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }
}
