/*
 * Static helper that filters a page of posts in place before the feeds use it.
 */
package com.youku.planet.home.helper;

import com.youku.planet.api.community.data.PostPO;

import java.util.Iterator;
import java.util.List;

/**
 * Readies a page of posts from the server for the feeds.
 */
public final class PostHelper {
    private PostHelper() {
    }

    /**
     * Drops empty entries and, unless keepHidden, the posts that are no longer shown (status not
     * 0).
     *
     * @param scm the page's tracking id (the feeds stamp it on their items)
     */
    public static void preparePosts(List<PostPO> posts, String scm, boolean keepHidden) {
        // Entries are removed through the iterator, so the list must support removal; for an
        // unmodifiable list, Iterator.remove throws UnsupportedOperationException.
        for (Iterator<PostPO> it = posts.iterator(); it.hasNext(); ) {
            PostPO post = it.next();
            // Reads as null, or (not keepHidden and status not 0). With keepHidden true a post of
            // status 1 stays; with false it goes. Null entries go in both cases.
            if (post == null || !keepHidden && post.mStatus != 0) {
                it.remove();
            }
        }
    }
}
