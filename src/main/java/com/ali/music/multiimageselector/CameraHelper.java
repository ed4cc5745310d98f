/*
 * Builds Intents for the device's camera app, its crop app and a media scan, and starts the first
 * two for a result on the given Activity. A capture lands in a new timestamped JPEG under the
 * public DCIM folder, and a crop lands in the file the caller passes, so no image travels in the
 * result Intent. A missing app shows up as a null return from createImageFile and as a toast from
 * cropImage.
 */
package com.ali.music.multiimageselector;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

/**
 * Camera and crop through the device's apps, and the gallery scan of a new photo.
 */
public final class CameraHelper {
    public static final int REQUEST_CODE_CAMERA = 100;

    /**
     * Starts the camera app for {@link #REQUEST_CODE_CAMERA}, writing into the returned file; null
     * when no camera app is there.
     */
    public static File createImageFile(Activity activity) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The result of mkdirs is not checked; it also returns false when the folder already
        // exists.
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera app write the full image into this file instead of
        // returning a thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } catch (ActivityNotFoundException e) {
            return null;
        }
        // The file has content only after the camera returns for REQUEST_CODE_CAMERA, so the
        // caller must keep this reference until then.
        return file;
    }

    /**
     * Starts the crop app on src, to aspectX:aspectY and, when given (> 0), outWidth x outHeight,
     * writing into out.
     */
    public static void cropImage(Activity activity, File src, File out, int requestCode, int aspectX,
                                 int aspectY, int outWidth, int outHeight) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(src), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        // The output size is set only when both sides are positive; a 0 on either side leaves the
        // size to the crop app.
        if (outWidth > 0 && outHeight > 0) {
            intent.putExtra("outputX", outWidth);
            intent.putExtra("outputY", outHeight);
        }
        // With return-data false the bitmap stays out of the result Intent, and the image goes to
        // out through EXTRA_OUTPUT.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.multi_pic_cut_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the media scanner to add the photo to the gallery.
     */
    public static void galleryAddPic(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
