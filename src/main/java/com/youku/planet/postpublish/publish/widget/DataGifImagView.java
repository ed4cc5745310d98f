/*
 * Adds to a MultiGifImageView a single string field that its owner sets and reads. Setting the
 * path does not load or change the GIF that is shown. The field is null until it is set.
 */
package com.youku.planet.postpublish.publish.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ali.music.multiimageselector.view.MultiGifImageView;

/**
 * A GIF of the rich editor that remembers the local path (or URL) it shows.
 */
public class DataGifImagView extends MultiGifImageView {
    private String mAbsolutePath;

    public DataGifImagView(Context context) {
        super(context);
    }

    public DataGifImagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DataGifImagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getAbsolutePath() {
        return mAbsolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        mAbsolutePath = absolutePath;
    }
}
