/*
 * Plain holder of image load settings that callers fill field by field, with only Java's default
 * values otherwise.
 */
package com.youku.planet.sdk.image;

import android.widget.ImageView;

/**
 * What to load: the image url, how it is scaled, and whether the original size is wanted.
 */
public class ImageOptions {
    public ImageView.ScaleType scaleType;
    public String url;
    public boolean loadOriginal;
}
