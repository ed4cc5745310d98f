package com.ali.music.multiimageselector.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands a long path list to the preview page through a file, since an intent can't carry it.
 */
public final class PreviewSaver {

    public static String save(Context context, ArrayList<String> paths) throws IOException {
        File file = new File(context.getCacheDir(), "multi_preview.json");
        FileOutputStream stream = new FileOutputStream(file);
        try {
            stream.write(JSON.toJSONBytes(paths));
        } finally {
            stream.close();
        }
        return file.getAbsolutePath();
    }

    public static List<String> load(String savePath) throws IOException {
        File file = new File(savePath);
        byte[] data = new byte[(int) file.length()];
        DataInputStream stream = new DataInputStream(new FileInputStream(file));
        try {
            stream.readFully(data);
        } finally {
            stream.close();
        }
        return JSON.parseArray(new String(data, "UTF-8"), String.class);
    }
}
