/*
 * Writes a path list as JSON to a fixed file in the app's cache directory and reads it back as a
 * list of strings, so the preview page receives the list as a file path rather than in intent
 * extras.
 */
package com.ali.music.multiimageselector.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.youku.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands a long path list to the preview page through a file, since an intent can't carry it.
 */
public final class PreviewSaver {

    public static String save(Context context, ArrayList<String> paths) throws IOException {
        // The file name is fixed, so each save overwrites the previous list.
        String path = new File(context.getCacheDir(), "multi_preview.json").getAbsolutePath();
        if (!FileUtils.writeFile(JSON.toJSONString(paths), path)) {
            throw new IOException("cannot write " + path);
        }
        return path;
    }

    public static List<String> load(String savePath) throws IOException {
        List<String> paths = JSON.parseArray(FileUtils.readFile(savePath), String.class);
        // A null parse result becomes an IOException, so callers handle missing and unreadable
        // files in one catch.
        if (paths == null) {
            throw new IOException("cannot read " + savePath);
        }
        return paths;
    }
}
