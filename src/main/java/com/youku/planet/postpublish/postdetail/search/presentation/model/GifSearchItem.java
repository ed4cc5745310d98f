/*
 * Holds the URL of one found GIF; getUrl and getGifPath both return the string given to the
 * constructor.
 */
package com.youku.planet.postpublish.postdetail.search.presentation.model;

/**
 * A GIF found by the search.
 */
public class GifSearchItem {
    private final String mUrl;

    public GifSearchItem(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getGifPath() {
        return mUrl;
    }
}
