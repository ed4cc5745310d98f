/*
 * A frame that stacks a cover image, a duration label at the bottom end and, after the first play,
 * a VideoView on top. A tap is first offered to the intercept listener; otherwise it reads the
 * VideoPlayModel tag, picks its playable address and starts the VideoView. VideoPlayHelper starts
 * players by calling performClick, so the same checks apply to automatic and manual play.
 */
package com.youku.planet.autoplay.videoplay.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.youku.planet.autoplay.videoplay.model.VideoPlayModel;
import com.youku.planet.community.R;
import com.youku.uikit.RatioFrameLayout;
import com.youku.uikit.image.NetworkImageView;
import com.youku.utils.TimeUtils;

/**
 * A video cell: the cover with its duration, and a tap plays the {@link VideoPlayModel} found on
 * the {@code R.id.hover_player_video_model_tag} tag with Android's VideoView.
 */
public class ImmersiveVideoPlayerView extends RatioFrameLayout implements View.OnClickListener {
    private final NetworkImageView mCover;
    private final TextView mDuration;
    /**
     * Created lazily on the first play and then reused; VideoPlayHelper finds it among the
     * children to pause or stop it.
     */
    private VideoView mVideoView;
    /**
     * When set, a tap plays nothing, and auto-play through VideoPlayHelper does not start either;
     * an intercept listener still gets the tap.
     */
    private boolean mNoStart;
    private ImmersiveVideoInterceptListener mInterceptListener;

    public ImmersiveVideoPlayerView(Context context) {
        this(context, null);
    }

    public ImmersiveVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCover = new NetworkImageView(context);
        mCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mCover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDuration = new TextView(context);
        addView(mDuration, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        setOnClickListener(this);
    }

    public void setCoverUrl(String url) {
        mCover.setUrl(url);
    }

    /**
     * @param duration in ms
     */
    public void setTotalDuration(long duration) {
        mDuration.setText(TimeUtils.formatDuration(duration));
    }

    public void setNoStart(boolean noStart) {
        mNoStart = noStart;
    }

    public void setImmersiveVideoInterceptListener(ImmersiveVideoInterceptListener listener) {
        mInterceptListener = listener;
    }

    @Override
    public void onClick(View v) {
        // An intercept listener takes the whole tap: nothing plays, whatever the no-start flag or
        // the tag.
        if (mInterceptListener != null) {
            mInterceptListener.onVideoClickIntercept(this);
            return;
        }
        Object tag = getTag(R.id.hover_player_video_model_tag);
        if (mNoStart || !(tag instanceof VideoPlayModel)) {
            return;
        }
        String uri = ((VideoPlayModel) tag).getPlayableUri();
        if (uri == null) {
            return;
        }
        // Added last, so it draws above the cover and the duration label.
        if (mVideoView == null) {
            mVideoView = new VideoView(getContext());
            addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Each tap sets the address again, so a tap on a playing cell reopens the video rather
        // than pausing it.
        mVideoView.setVideoURI(Uri.parse(uri));
        mVideoView.start();
    }
}
