/*
 * Checks that MultiGifImageView reads an image's size from a local file and hands the decoded
 * drawable to its completion listener. It writes a real 40×30 PNG to the activity's files
 * directory and passes its path to setUrl. It then pumps the main looper until the listener fires.
 * It checks the view's reported width and height and the drawable's intrinsic width. Finally it
 * checks that the static getImageDimension reads the same size from a JPEG.
 */
package com.ali.music.multiimageselector.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MultiGifImageViewTest {

    @Test
    public void localFileIsMeasuredFromItsHeaderAndShownThroughGlide() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(activity.getFilesDir(), "shown.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A one-element array lets the anonymous listener store its result, because a local
        // variable it captures must be effectively final.
        final GlideDrawable[] shown = new GlideDrawable[1];
        MultiGifImageView view = new MultiGifImageView(activity);
        view.setLoadUrlCompletedListener(new MultiGifImageView.LoadUrlCompletedListener() {
            @Override
            public void onComplete(GlideDrawable resource) {
                shown[0] = resource;
            }
        });
        activity.setContentView(view);
        view.setUrl(file.getAbsolutePath());
        // The loop waits at most 100 rounds of 50 ms, about five seconds. Each round idles the
        // main looper so callbacks posted by the loader can run, and the loop stops early once the
        // listener has stored a drawable. If the listener never fires, shown[0] stays null and the
        // intrinsic-width check throws a NullPointerException.
        for (int i = 0; i < 100 && shown[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(40, view.getGifWidth());
        assertEquals(30, view.getGifHeight());
        assertEquals(40, shown[0].getIntrinsicWidth());

        // A second file with the same size but in JPEG format checks that size reading works for a
        // format other than PNG.
        File photo = new File(activity.getFilesDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        assertArrayEquals(new int[]{40, 30}, MultiGifImageView.getImageDimension(photo));
    }
}
