/*
 * A process-wide singleton list of GIF views: add skips a view that is already held, remove drops
 * one, and clear stops every held view's animation and then empties the list. The list is a plain
 * ArrayList with no locking.
 */
package com.ali.music.multiimageselector.utils;

import com.ali.music.multiimageselector.view.MultiGifImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the GIF views that are temporarily detached (e.g. scrapped by a list), so a page that stops
 * can stop their animations.
 */
public final class GifViewRegistry {
    private static final GifViewRegistry sInstance = new GifViewRegistry();
    private final List<MultiGifImageView> mViews = new ArrayList<>();

    public static GifViewRegistry getInstance() {
        return sInstance;
    }

    public void add(MultiGifImageView view) {
        if (!mViews.contains(view)) {
            mViews.add(view);
        }
    }

    public void remove(MultiGifImageView view) {
        mViews.remove(view);
    }

    public void clear() {
        for (MultiGifImageView view : mViews) {
            // Every view is stopped before the list is emptied, so each view registered at this
            // point gets stopGif once.
            view.stopGif();
        }
        mViews.clear();
    }
}
