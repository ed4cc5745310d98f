package com.youku.planet.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.youku.planet.postpublish.publish.post.presentation.vo.PostModel;
import com.youku.service.ServiceLocator;
import com.youku.service.share.IShare;

/**
 * Shares a link with its text through the system share sheet; a post goes to the host's share
 * service.
 */
public final class ShareHelper {
    private ShareHelper() {
    }

    /**
     * @param anchor the view the share was started from (may be null)
     * @param imageUrl the picture of the shared page (the share sheet takes text only)
     */
    public static void share(Activity activity, View anchor, String text, String imageUrl, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text + " " + url);
        activity.startActivity(Intent.createChooser(intent, text));
    }

    /**
     * Shares a post: its title and its address.
     */
    public static void share(PostModel post, Activity activity, View anchor) {
        if (post != null) {
            ServiceLocator.getService(IShare.class).shareWebViewUrl(activity, anchor, post.getTitle(), post.getSharedUrl(),
                    post.getFandomIconUrl(), false);
        }
    }
}
