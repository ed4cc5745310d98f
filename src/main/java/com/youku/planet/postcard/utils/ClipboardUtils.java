/*
 * Copies plain text to the system clipboard through the application context from AppContextHolder,
 * so callers need no Context. The clip is labelled "text" and replaces the current primary clip.
 */
package com.youku.planet.postcard.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.youku.utils.AppContextHolder;

/**
 * Puts text on the clipboard.
 */
public final class ClipboardUtils {

    public static void copy(String text) {
        ClipboardManager manager = (ClipboardManager) AppContextHolder.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
