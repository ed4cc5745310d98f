/*
 * Exposes the screen's list view so scroll position can drive video playback.
 */
package com.youku.planet.postpublish.publish.post.presentation.presentation;

import android.widget.AbsListView;

/**
 * A screen whose list plays videos as they scroll into view.
 */
public interface IPostVideoListView {
    AbsListView getVideoListView();
}
