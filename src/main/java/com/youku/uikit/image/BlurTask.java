/*
 * Blurs a bitmap off the main thread and shows the result in a NetworkImageView. doInBackground
 * runs ImageBlurUtils.blur on the stored bitmap and radius. onPostExecute then runs on the UI
 * thread, wraps the output through getDrawable and passes it to the view's superSetImageDrawable.
 */
package com.youku.uikit.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

class BlurTask extends AsyncTask<Object, Void, Bitmap> {
    private Bitmap mBitmap;
    private int mBlurRadius;
    private WeakReference<NetworkImageView> mNetworkImageViewWeakReference;

    public BlurTask(Bitmap bitmap, NetworkImageView imageView, int blurRadius) {
        this.mBitmap = bitmap;
        this.mNetworkImageViewWeakReference = new WeakReference<>(imageView);
        this.mBlurRadius = blurRadius;
    }

    @Override
    protected Bitmap doInBackground(Object... arg0) {
        return ImageBlurUtils.blur(this.mBitmap, this.mBlurRadius);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        // The view is held only weakly, so if it has been collected the blurred result is dropped.
        NetworkImageView imageView = this.mNetworkImageViewWeakReference.get();
        if (imageView != null) {
            imageView.superSetImageDrawable(getDrawable(result));
        }
    }

    /**
     * Subclasses can override this to put a different drawable around the blurred bitmap.
     */
    protected Drawable getDrawable(Bitmap bitmap) {
        return new BlurBitmapDrawable(bitmap);
    }
}
