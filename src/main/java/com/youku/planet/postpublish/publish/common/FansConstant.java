/*
 * Builds fixed paths for two JSON files in the app's private files directory: one for the saved
 * mixed-post draft and one for the copy of a post being published.
 */
package com.youku.planet.postpublish.publish.common;

import com.youku.utils.AppContextHolder;

import java.io.File;

/**
 * Where the mixed post editor keeps its drafts: the draft the user saved, and the copy of a post
 * being published.
 */
public final class FansConstant {
    /**
     * Resolved once, when the class first loads, so the application context must already be in
     * place before any of these paths is read.
     */
    private static final String DIR = AppContextHolder.getAppContext().getFilesDir().getAbsolutePath();

    /**
     * The draft and publish paths differ only in file name, so the two copies never overwrite each
     * other.
     */
    public static final String MIX_POST_DATA_FILE_PATH = DIR + File.separator + "mix_post_draft.json";

    public static final String PUBLISH_MIX_POST_DATA_FILE_PATH = DIR + File.separator + "mix_post_publish.json";

    private FansConstant() {
    }
}
