/*
 * Loads an image through Glide whenever setUrl gets a non-blank URL or path, with the same
 * drawable used on error. A blank URL cancels the pending load and clears the image. While no
 * drawable is set, onDraw lets a lazily created PlaceholderPainter paint under the view. When both
 * ratio parts are positive, onMeasure sets the height from the width; setCircle chooses between a
 * plain load and a bitmap load wrapped in a circular drawable.
 */
package com.youku.uikit.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.youku.uikit.R;
import com.youku.utils.StringUtils;

/**
 * An ImageView that loads its image from a URL or a local path through Glide, paints a grey
 * placeholder until then, and can keep an aspect ratio (width : height) and a round shape.
 */
public class NetworkImageView extends ImageView {

    protected String mUrl;
    private int mRatioWidth;
    private int mRatioHeight;
    private boolean mCircle;
    private PlaceholderPainter mPlaceholderPainter;

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUrl(String url) {
        mUrl = url;
        if (StringUtils.isBlank(url)) {
            // Cancelling keeps an earlier, slower request from setting its image after the URL was
            // cleared; the null drawable makes onDraw paint the placeholder.
            Glide.clear(this);
            setImageDrawable(null);
            return;
        }
        loadImageFromUrl();
    }

    public String getUrl() {
        return mUrl;
    }

    protected Target loadImageFromUrl() {
        // The shape is chosen here, at load time, so setCircle must come before setUrl; its
        // invalidate alone does not reload the image.
        if (mCircle) {
            return Glide.with(getContext()).load(mUrl).asBitmap().error(getErrorImage())
                    .into(new BitmapImageViewTarget(this) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // The circular drawable clips the bitmap to a circle inside its
                            // bounds.
                            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                            drawable.setCircular(true);
                            superSetImageDrawable(drawable);
                        }
                    });
        }
        return Glide.with(getContext()).load(mUrl).error(getErrorImage()).into(this);
    }

    void superSetImageDrawable(Drawable drawable) {
        // Sets the drawable through ImageView's own setImageDrawable, skipping any override in a
        // subclass.
        super.setImageDrawable(drawable);
    }

    public int getErrorImage() {
        return R.drawable.uikit_default_image;
    }

    public int getPlaceholderImage() {
        return R.drawable.uikit_default_image;
    }

    public boolean isCircle() {
        return mCircle;
    }

    public void setCircle(boolean circle) {
        // Only redraws, so an image already loaded keeps its shape until the next setUrl.
        mCircle = circle;
        invalidate();
    }

    /** No caller rounds the corners; only {@link #setCircle} shapes the image. */
    public int getCornerRadius() {
        return 0;
    }

    public int getRatioWidth() {
        return mRatioWidth;
    }

    public void setRatioWidth(int ratioWidth) {
        mRatioWidth = ratioWidth;
        requestLayout();
    }

    public int getRatioHeight() {
        return mRatioHeight;
    }

    public void setRatioHeight(int ratioHeight) {
        mRatioHeight = ratioHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width has no size to scale from, so that pass falls back to ImageView's
        // measuring.
        if (mRatioWidth > 0 && mRatioHeight > 0 && View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // Takes the full width from the spec, even under AT_MOST, and skips ImageView's own
            // measuring: width 400 at 4:3 gives 400 * 3 / 4 = 300.
            setMeasuredDimension(width, width * mRatioHeight / mRatioWidth);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            if (mPlaceholderPainter == null) {
                // Created on the first draw that needs it, then reused.
                mPlaceholderPainter = new PlaceholderPainter(this);
            }
            // Runs before super.onDraw, and only while getDrawable() is null.
            mPlaceholderPainter.draw(canvas);
        }
        super.onDraw(canvas);
    }
}
