/*
 * Paints the source through a clamped BitmapShader into a new ARGB_8888 bitmap the size of the
 * source. Only a rounded rectangle inset by the margin on every side is filled, so pixels outside
 * it stay transparent. For TOP or BOTTOM, a plain rectangle painted over the other side's corners
 * fills them back in. outWidth and outHeight are never read, and the shader is not scaled, so the
 * margin trims the picture rather than shrinking it.
 */
package com.youku.uikit.image.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Rounds the corners of one side (or all) with the given radius, inset by margin, in pixels.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    public enum CornerType {
        ALL, TOP, BOTTOM
    }

    private final int mRadius;
    private final int mMargin;
    private final CornerType mCornerType;

    public RoundedCornersTransformation(Context context, int radius, int margin, CornerType cornerType) {
        super(context);
        mRadius = radius;
        mMargin = margin;
        mCornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        // The pool may have no bitmap to give, so one is allocated below. Either way it matches
        // the source size.
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float right = width - mMargin;
        float bottom = height - mMargin;
        canvas.drawRoundRect(new RectF(mMargin, mMargin, right, bottom), mRadius, mRadius, paint);
        // Square off the corners of the side that stays sharp.
        if (mCornerType == CornerType.TOP) {
            // Example: a 200 by 100 source with margin 10 and radius 8 gives a rounded rectangle
            // from 10,10 to 190,90. This strip spans y 82 to 90 and covers the rounding of both
            // bottom corners.
            canvas.drawRect(new RectF(mMargin, bottom - mRadius, right, bottom), paint);
        } else if (mCornerType == CornerType.BOTTOM) {
            canvas.drawRect(new RectF(mMargin, mMargin, right, mMargin + mRadius), paint);
        }
        return bitmap;
    }

    @Override
    public String getId() {
        // Every parameter is in the cache key, so transformations with different settings never
        // share cached results.
        return "RoundedCornersTransformation(radius=" + mRadius + ", margin=" + mMargin + ", type=" + mCornerType + ")";
    }
}
