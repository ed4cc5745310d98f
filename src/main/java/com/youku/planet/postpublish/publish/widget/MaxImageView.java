/*
 * Loads the image at mUrl with Glide into this view and picks the request from what is known about
 * the image size. When the source size and the scaled ratio size are both positive, the bitmap is
 * decoded at that ratio size. Otherwise it loads at natural size and records the decoded bitmap's
 * dimensions through setImageDimension. setImageDimension derives the ratio size, held by the
 * parent class, so that the image fits the screen width and no side of the tall-image case exceeds
 * 4096 px. loadImageFromUrl is the parent's hook that chooses between the two paths.
 */
package com.youku.planet.postpublish.publish.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.youku.uikit.image.NetworkImageView;
import com.youku.utils.DimenUtil;

/**
 * 最大可以有多大的ImageView.
 */
public class MaxImageView extends NetworkImageView {

    /**
     * Upper bound on a scaled side, used when the image scaled to screen width would be this tall
     * or taller.
     */
    private static final int ANDROID_MAX_IMAGE_SIZE = 4096;
    private static final float SCREEN_ASPECT_RATIO = (float) DimenUtil.getScreenHeight() / ((float) DimenUtil.getScreenWidth()
            * 1.0f);
    @SuppressWarnings("unused")
    private static final String TAG = "MaxImageView";
    private int mImageHeight;
    private int mImageWidth;

    public MaxImageView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MaxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MaxImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
    }

    /**
     * override makes Glide decode straight to the computed size, and SOURCE caches the original
     * download on disk.
     */
    private Target loadBitmapIntoImage() {
        return Glide.with(getContext())
                .load(mUrl)
                .asBitmap()
                .override(getRatioWidth(), getRatioHeight())
                .error(getErrorImage())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(this);
    }

    /**
     * Used when no size is known yet. setResource records the real bitmap size before showing it,
     * so a later load can take the sized path.
     */
    private Target loadBitmapUnKnowSizeIntoImage() {
        return Glide.with(getContext())
                .load(mUrl)
                .asBitmap()
                .error(getErrorImage())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new ImageViewTarget<Bitmap>(this) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        if (null != resource) {
                            setImageDimension(resource.getWidth(), resource.getHeight());
                        }
                        ((ImageView) view).setImageBitmap(resource);
                    }
                });
    }

    @Override
    protected Target loadImageFromUrl() {
        // Requires both the source size and the derived size to be positive. A zero from either
        // falls back to the unsized load.
        if (mImageWidth > 0 && mImageHeight > 0 && getRatioWidth() > 0 && getRatioHeight() > 0) {
            return loadBitmapIntoImage();
        }
        return loadBitmapUnKnowSizeIntoImage();
    }

    /**
     * With a 1080 px screen, 2000x8000 scales to a height of 4320, which is at least 4096; height
     * is the larger side, so ratio = 4096/8000 = 0.512, giving 1024x4096. 2000x1000 gives a height
     * of 540; width 2000 > 1080, so ratio = 0.54, giving 1080x540. 500x300 keeps ratio 1.
     */
    public void setImageDimension(int imageWidth, int imageHeight) {
        float ratio = 1.0f;
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
        // The raw values are still stored, but the ratio size is left unchanged.
        if (mImageWidth <= 0 || mImageHeight <= 0) {
            return;
        }

        int newImageHeight = (int) (1.0f * DimenUtil.getScreenWidth() / mImageWidth * mImageHeight);
        if (newImageHeight >= ANDROID_MAX_IMAGE_SIZE) {
            if (mImageHeight > mImageWidth) {
                ratio = ANDROID_MAX_IMAGE_SIZE / (float) mImageHeight;
            } else {
                ratio = ANDROID_MAX_IMAGE_SIZE / (float) mImageWidth;
            }
        } else {
            if (mImageWidth > DimenUtil.getScreenWidth()) {
                ratio = (1.0f * DimenUtil.getScreenWidth()) / mImageWidth;
            }
        }
        int ratioWidth = Math.round(mImageWidth * ratio);
        int ratioHeight = Math.round(mImageHeight * ratio);
        // Negative results are clamped to zero.
        setRatioWidth(ratioWidth < 0 ? 0 : ratioWidth);
        setRatioHeight(ratioHeight < 0 ? 0 : ratioHeight);
    }
}
