/*
 * Shows a GIF on the post detail page and sizes it from dimensions given in dp. setDimension
 * converts them to pixels and, keeping the aspect ratio, brings the longer side into the
 * publish_post_gif_dimen_min/max range, then writes the result into the current layout params.
 * stopGif stops playback when the displayed drawable is a Glide GifDrawable.
 */
package com.youku.planet.postpublish.publish.widget.post;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.youku.planet.community.R;
import com.ali.music.multiimageselector.view.MultiGifImageView;
import com.youku.utils.DimenUtil;

/**
 * 帖子详情 Gif View
 */

public class PostDetailGifView extends MultiGifImageView {
    private static final String TAG = "PostDetailGifView";

    public PostDetailGifView(Context context) {
        super(context);
        init(context, null);
    }

    public PostDetailGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PostDetailGifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PostDetailGifView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Nothing to init.
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void bindDimen(int w, int h) {
        ViewGroup.LayoutParams lps = getLayoutParams();
        lps.width = w;
        lps.height = h;
    }

    private void bindDimenByMax(int width, int height, int max) {
        // The longer side becomes exactly max and the shorter side is scaled by the same ratio,
        // then truncated. For example, 1000x500 with max 600 gives a ratio of 0.6 and a size of
        // 600x300. Equal sides take the else branch, giving max for both.
        float orientationScale = (float) max / Math.max(width, height);
        if (width > height) {
            bindDimen(max, (int) (height * orientationScale));
        } else {
            bindDimen((int) (width * orientationScale), max);
        }
    }

    /**
     * gif大小等比缩放到min-max之间
     */
    private void calculateDimension(int width, int height) {
        int w = DimenUtil.dp2px(width);
        int h = DimenUtil.dp2px(height);

        int min = getResources().getDimensionPixelSize(R.dimen.publish_post_gif_dimen_min);
        int max = getResources().getDimensionPixelSize(R.dimen.publish_post_gif_dimen_max);

        int maxLength = Math.max(w, h);
        // Sizes already within range are kept, smaller ones are scaled up to min and larger ones
        // down to max; for example, 100x50 px with min 200 becomes 200x100.
        if (maxLength >= min && maxLength <= max) {
            bindDimen(w, h);
        } else if (maxLength < min) {
            bindDimenByMax(w, h, min);
        } else if (maxLength > max) {
            bindDimenByMax(w, h, max);
        }
    }

    public void setDimension(int width, int height) {
        // A zero width or height leaves the current layout size unchanged.
        if (width == 0 || height == 0) {
            return;
        }
        calculateDimension(width, height);
    }

    @Override
    public boolean stopGif() {
        Drawable d = getDrawable();
        if (d instanceof GifDrawable) {
            ((GifDrawable) d).stop();
            // Returns true only when a GifDrawable was found and stopped; any other drawable is
            // left alone and false is returned.
            return true;
        }
        return false;
    }
}
