/*
 * Fits an image view to its loaded Glide drawable so the whole image shows at its own aspect
 * ratio, filling the view along one axis and centred on the other. The fitted size and offsets are
 * written into the view's default ViewState tag and applied at once. The chosen axis is also
 * tagged on the view.
 */
package com.ali.music.multiimageselector.view.iamge;

import android.widget.ImageView;

import com.ali.music.multiimageselector.R;

public final class ImageFitHelper {
    public static void fit(final ImageView imageView, final com.bumptech.glide.load.resource.drawable.GlideDrawable drawable) {
        if (imageView == null) {
            return;
        }

        if (drawable == null) {
            return;
        }

        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        int viewWidth = imageView.getWidth();
        int viewHeight = imageView.getHeight();

        float scale;
        int targetWidth;
        int targetHeight;
        int targetLeft = 0;
        int targetTop = 0;
        // Compares aspect ratios. A 200x100 drawable (2.0) in a 100x100 view (1.0) takes this
        // branch, giving scale 0.5, size 100x50 and top offset 25.
        if (drawableWidth * 1.0f / drawableHeight > viewWidth * 1.0f / viewHeight) {
            // 水平顶格，垂直居中
            scale = viewWidth * 1.0f / drawableWidth;
            targetWidth = viewWidth;
            targetHeight = (int) (drawableHeight * scale);
            targetTop = (viewHeight - targetHeight) / 2;
            imageView.setTag(R.id.image_orientation, "horizontal");
        } else {
            // 垂直顶格，水平居中
            scale = viewHeight * 1.0f / drawableHeight;
            targetWidth = (int) (drawableWidth * scale);
            targetHeight = viewHeight;
            targetLeft = (viewWidth - targetWidth) / 2;
            imageView.setTag(R.id.image_orientation, "vertical");
        }

        ViewState viewState = ViewState.captureState(imageView, ViewState.stateDefault);
        viewState.width = targetWidth;
        viewState.height = targetHeight;
        viewState.translationX = targetLeft;
        viewState.translationY = targetTop;
        ViewState.applyState(imageView, viewState.key);
    }

}
