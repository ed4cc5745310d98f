/*
 * Glide transformation that asks the pool for an outWidth by outHeight ARGB_8888 bitmap and has
 * TransformationUtils.centerCrop scale the source to cover that size, trimming the overflow evenly
 * from both sides.
 */
package com.youku.uikit.image.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Crops the image, centred, to the size it is shown at.
 */
public class CropTransformation extends BitmapTransformation {

    public CropTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The pooled bitmap goes to centerCrop as the target to draw into, so a bitmap of the
        // requested size can be reused.
        return TransformationUtils.centerCrop(pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888),
                toTransform, outWidth, outHeight);
    }

    @Override
    public String getId() {
        // Glide uses this id as the cache key. The transformation has no parameters, so one fixed
        // string serves every instance.
        return "com.youku.uikit.image.transformations.CropTransformation";
    }
}
