/*
 * Reads page parameters from a BaseFragment's params, with defaults of 0 or false when a key is
 * missing. It opens pages by building a NavBuilder request with a page name and parameters, and
 * every open method navigates at once. The image picker also routes its answer back to the given
 * fragment with the request code.
 */
package com.youku.planet.postpublish.publish.base.args;

import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.youku.nav.NavRequest.NavBuilder;
import com.youku.uiframework.BaseFragment;

import java.util.ArrayList;

/**
 * The page parameters of the post pages, and the pages they open: fandom, reply detail, image
 * picker and picture preview. Every Nav parameter arrives as a String extra.
 */
public final class PublishArgs {
    private PublishArgs() {
    }

    /**
     * Post and reply pages both carry their id under "id", so getPostId and getReplyId read the
     * same key and give 0 when it is absent.
     */
    public static long getPostId(BaseFragment fragment) {
        return fragment.getParams().getLong("id", 0);
    }

    public static long getReplyId(BaseFragment fragment) {
        return fragment.getParams().getLong("id", 0);
    }

    public static long getFandomId(BaseFragment fragment) {
        return fragment.getParams().getLong("fandom_id", 0);
    }

    public static boolean getBoolean(BaseFragment fragment, String key) {
        return fragment.getParams().getBoolean(key, false);
    }

    public static int getInt(BaseFragment fragment, String key) {
        return fragment.getParams().getInt(key, 0);
    }

    public static void openFandom(long fandomId, String spm) {
        new NavBuilder().setPageName("fandom_home_page").addNumberParameter("id", fandomId)
                .addParameter("spm", spm).build().navigate();
    }

    /**
     * The reply detail page of a reply; commentId names a comment to answer (0 for none).
     */
    public static void openReplyDetail(long replyId, long commentId, long fandomId, String spm, boolean showKeyboard) {
        // KEY_COMMENT_ID is sent even when it is 0, and showKeyboard is sent as a boolean
        // parameter.
        new NavBuilder().setPageName("fans_reply_detail").addNumberParameter("id", replyId)
                .addNumberParameter("KEY_COMMENT_ID", commentId).addNumberParameter("fandom_id", fandomId)
                .addParameter("spm", spm).addBooleanParameter("showKeyboard", showKeyboard).build().navigate();
    }

    /**
     * Delegates to openReplyDetail with the same arguments.
     */
    public static void startReplyDetail(long replyId, long commentId, long fandomId, String spm, boolean showKeyboard) {
        openReplyDetail(replyId, commentId, fandomId, spm, showKeyboard);
    }

    /**
     * The picker answers the fragment with request code requestCode and the chosen paths under
     * select_result.
     */
    public static void openImagePicker(Fragment fragment, int requestCode, int maxCount, boolean showGif) {
        // maxCount goes as count and showGif as showgif; camera is always sent as true.
        new NavBuilder().setPageName("image_selector").fromFragment(fragment, requestCode)
                .addNumberParameter("count", maxCount).addBooleanParameter("showgif", showGif)
                .addBooleanParameter("camera", true).build().navigate();
    }

    /**
     * Delegates to openImagePicker with the same arguments.
     */
    public static void selectImages(Fragment fragment, int requestCode, int maxCount, boolean showGif) {
        openImagePicker(fragment, requestCode, maxCount, showGif);
    }

    public static void previewPictures(ArrayList<String> urls, int index, String from) {
        // The URL list is sent as one JSON array string under img_list, and index under position.
        new NavBuilder().setPageName("image_preview").addNumberParameter("mode", 5)
                .addParameter("img_list", JSON.toJSONString(urls)).addNumberParameter("position", index)
                .addParameter("from", from).build().navigate();
    }
}
