/*
 * Both overloads end in the host share service found through ServiceLocator. The post overload
 * uses the post's title as the text, its fandom icon as the picture and its shared URL as the
 * link.
 */
package com.youku.planet.common.utils;

import android.app.Activity;
import android.view.View;

import com.youku.planet.postpublish.publish.post.presentation.vo.PostModel;
import com.youku.service.ServiceLocator;
import com.youku.service.share.IShare;

/**
 * Shares a link with its text and picture through the host's share service.
 */
public final class ShareHelper {
    private ShareHelper() {
    }

    /**
     * @param anchor the view the share was started from (may be null)
     */
    public static void share(Activity activity, View anchor, String text, String imageUrl, String url) {
        // The share service takes the link before the picture, the reverse of this method's
        // parameter order; the last argument is always false here.
        ServiceLocator.getService(IShare.class).shareWebViewUrl(activity, anchor, text, url, imageUrl, false);
    }

    /**
     * Shares a post: its title and its address.
     */
    public static void share(PostModel post, Activity activity, View anchor) {
        if (post != null) {
            share(activity, anchor, post.getTitle(), post.getFandomIconUrl(), post.getSharedUrl());
        }
    }
}
