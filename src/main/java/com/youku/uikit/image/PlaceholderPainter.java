/*
 * Paints the placeholder for a NetworkImageView: a grey shape that follows the view's corner
 * style, with the default icon centred on top. The icon bitmap is static and shared by all
 * painters, and it is decoded again whenever it has been recycled.
 */
package com.youku.uikit.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.youku.uikit.R;

public final class PlaceholderPainter {
    private static Bitmap defaultBitmap;
    private static Rect defaultBitmapBounds;
    private static final int placeholderColor = Color.rgb(227, 227, 227);
    private NetworkImageView imageView;
    private Rect bounds;
    private Paint paint;
    private int placeholderResId;

    PlaceholderPainter(NetworkImageView imageView) {
        this.imageView = imageView;
        // Read once here, so later changes to the view's placeholder are not seen by this painter.
        this.placeholderResId = imageView.getPlaceholderImage();
        if (defaultBitmap == null || defaultBitmap.isRecycled()) {
            defaultBitmap = BitmapFactory.decodeResource(imageView.getResources(), R.drawable.uikit_default_image);
            if (defaultBitmap != null) {
                defaultBitmapBounds = new Rect(0, 0, defaultBitmap.getWidth(), defaultBitmap.getHeight());
            }
        }
        this.bounds = new Rect();
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setColor(placeholderColor);
    }

    final void draw(Canvas canvas) {
        // The icon is drawn only for the default placeholder, a live bitmap, and a view with
        // neither a drawable nor a background. Otherwise only colour 0 is drawn.
        if (this.placeholderResId != R.drawable.uikit_default_image || defaultBitmap == null || defaultBitmap.isRecycled() || this.imageView.getDrawable() != null || this.imageView.getBackground() != null) {
            canvas.drawColor(0);
            return;
        }
        int width = this.imageView.getWidth();
        int height = this.imageView.getHeight();
        // The icon side is a third of the shorter view side, centred. A 300x150 view gives 50,
        // placed at left 125 and top 50. A view under 3 pixels on a side draws nothing.
        int drawSize = Math.min(width, height) / 3;
        if (drawSize > 0) {
            int left = (width - drawSize) / 2;
            int top = (height - drawSize) / 2;
            this.bounds.set(left, top, left + drawSize, top + drawSize);
            canvas.save();
            if (this.imageView.getCornerRadius() > 0) {
                canvas.drawRoundRect(new RectF(0.0f, 0.0f, (float) width, (float) height), (float) this.imageView.getCornerRadius(), (float) this.imageView.getCornerRadius(), this.paint);
            } else if (this.imageView.isCircle()) {
                // For a circle, a centred square with the shorter side as its length gets a corner
                // radius of half that side.
                drawSize = Math.min(height, width);
                canvas.drawRoundRect(new RectF(((float) (width / 2)) - ((float) (drawSize / 2)), ((float) (height / 2)) - ((float) (drawSize / 2)), ((float) (width / 2)) + ((float) (drawSize / 2)), ((float) (height / 2)) + ((float) (drawSize / 2))), (float) (drawSize / 2), (float) (drawSize / 2), this.paint);
            } else {
                canvas.drawColor(placeholderColor);
            }
            canvas.drawBitmap(defaultBitmap, defaultBitmapBounds, this.bounds, null);
            canvas.restore();
        }
    }
}
