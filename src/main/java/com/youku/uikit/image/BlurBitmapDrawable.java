/*
 * A BitmapDrawable built with the application's resources, so the bitmap is scaled for the display
 * density.
 */
package com.youku.uikit.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.youku.utils.AppContextHolder;

/**
 * The blurred copy of an image, set by {@link BlurTask}.
 */
public class BlurBitmapDrawable extends BitmapDrawable {

    public BlurBitmapDrawable(Bitmap bitmap) {
        super(AppContextHolder.getContext().getResources(), bitmap);
    }
}
