/*
 * Names a timestamped JPEG in the external cache directory, falling back to the internal cache
 * when there is no external one; the file itself is not created here.
 */
package com.ali.music.multiimageselector.utils;

import android.content.Context;

import java.io.File;

/**
 * The file a crop app writes its result into.
 */
public final class CropFileFactory {
    public static File create(Context context) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
    }
}
