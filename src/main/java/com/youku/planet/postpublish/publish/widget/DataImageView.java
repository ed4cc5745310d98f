/*
 * Adds to a NetworkImageView a single string field that its owner sets and reads. Setting it does
 * not load or change the image that is shown. It is null until it is set.
 */
package com.youku.planet.postpublish.publish.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.youku.uikit.image.NetworkImageView;

/**
 * An image of the rich editor that remembers the local path (or URL) it shows.
 */
public class DataImageView extends NetworkImageView {
    private String mAbsolutePath;

    public DataImageView(Context context) {
        super(context);
    }

    public DataImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DataImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getAbsolutePath() {
        return mAbsolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        mAbsolutePath = absolutePath;
    }
}
