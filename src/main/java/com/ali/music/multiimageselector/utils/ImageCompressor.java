/*
 * Runs a decode, scale and encode job through RxJava: the Callable works on the io scheduler, and
 * the compressed file's absolute path, or any exception it throws, reaches the subscriber on the
 * Android main thread. Each call writes a new temp file with the compress_ prefix in the default
 * temp directory, and nothing here deletes it.
 */
package com.ali.music.multiimageselector.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Scales an image down to at most {@link #MAX_SIDE} pixels a side and writes it as a JPEG to a temp
 * file, on the io thread; the subscriber gets the new path on the main thread.
 */
public final class ImageCompressor {
    static final int MAX_SIDE = 1280;

    public static void compress(final String path, Subscriber<String> subscriber) {
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws IOException {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // This bounds-only decode fills outWidth and outHeight without allocating pixels;
                // for an unreadable file they stay negative, the loop below ends at once, and the
                // full decode returns null.
                BitmapFactory.decodeFile(path, options);
                options.inSampleSize = 1;
                // Doubles the sample size until the longer side fits; for example, 4000x3000 goes
                // from 1 to 2 (2000 is still over 1280) and then to 4 (1000), so it decodes at
                // about 1000x750.
                while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                    options.inSampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                if (bitmap == null) {
                    throw new IOException("cannot decode " + path);
                }
                File out = File.createTempFile("compress_", ".jpg");
                FileOutputStream stream = new FileOutputStream(out);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
                } finally {
                    stream.close();
                    bitmap.recycle();
                }
                return out.getAbsolutePath();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
