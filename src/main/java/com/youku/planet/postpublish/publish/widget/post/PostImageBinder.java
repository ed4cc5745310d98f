/*
 * Sets the view's size, stores the URL as its tag under R.id.tag_view_holder, switches it to GIF
 * display and then loads the URL, so the tag always matches what was loaded. bindGif does exactly
 * the same as bind.
 */
package com.youku.planet.postpublish.publish.widget.post;

import com.youku.planet.community.R;

/**
 * Shows a post's GIF at its scaled size; the view carries the GIF's address for the preview.
 */
public final class PostImageBinder {

    public static void bind(PostDetailGifView gifView, int width, int height, String url) {
        gifView.setDimension(width, height);
        gifView.setTag(R.id.tag_view_holder, url);
        gifView.asGif();
        gifView.setUrl(url);
    }

    public static void bindGif(PostDetailGifView gifView, int width, int height, String url) {
        bind(gifView, width, height, url);
    }
}
