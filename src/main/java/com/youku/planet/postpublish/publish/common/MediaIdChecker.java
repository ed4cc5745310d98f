/*
 * Tells whether a view id is one of the three picture views of a post row.
 */
package com.youku.planet.postpublish.publish.common;

import com.youku.planet.community.R;

/**
 * Which row views show a post's pictures, so that a tap on them opens the preview.
 */
public final class MediaIdChecker {

    /**
     * Any other id, such as a text view in the same row, returns false.
     */
    public static boolean isPicViewId(int viewId) {
        return viewId == R.id.ahi_image || viewId == R.id.gif_post_detail || viewId == R.id.niv_post_card_image;
    }
}
