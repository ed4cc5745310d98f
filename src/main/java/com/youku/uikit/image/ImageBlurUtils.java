/*
 * Image helpers: a PNG writer and a stack blur, which averages each pixel with its neighbours
 * using triangular weights. blur copies the pixels into an int array and runs a horizontal pass
 * per row, writing averaged red, green and blue into three channel arrays. A vertical pass per
 * column then reads those arrays and writes back over the copied pixels. Both passes slide a
 * window of 2*radius+1 samples using running sums, so the work per pixel does not grow with the
 * radius.
 */
package com.youku.uikit.image;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory.Options;

import com.youku.utils.FileUtils;
import com.youku.utils.SdkVersion;

import java.io.FileOutputStream;

public final class ImageBlurUtils {
    /**
     * Dither setting copied into the decode options that createOptions builds.
     */
    private boolean dither = SdkVersion.isHoneycombMr2OrLater();

    public ImageBlurUtils() {
        createOptions();
    }

    public ImageBlurUtils(Options options) {
        if (options == null) {
            createOptions();
        }
    }

    /**
     * Writes the bitmap as PNG to the given path, replacing any existing file.
     */
    public static void saveBitmap(Bitmap b, String strFileName) {
        // Errors from opening, compressing or flushing are only printed, and the stream is closed
        // whenever it was opened.
        FileUtils.deleteFile(strFileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(strFileName);
            b.compress(CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private Options createOptions() {
        Options options = new Options();
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inDither = this.dither;
        return options;
    }

    /**
     * Stack blur of the bitmap's RGB channels, keeping its alpha.
     * Returns null for a non-positive radius, a null bitmap or an empty bitmap.
     */
    public static Bitmap blur(Bitmap bitmap, int radius) {
        if (radius <= 0 || bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        int wm = bitmap.getWidth();
        int hm = bitmap.getHeight();
        int[] pix = new int[(wm * hm)];
        bitmap.getPixels(pix, 0, wm, 0, 0, wm, hm);
        int wh = wm * hm;
        int div = radius + radius + 1;
        int[] r = new int[wh];
        int[] g = new int[wh];
        int[] b = new int[wh];
        int yi = 0;
        // index of the first pixel of the current row
        int yw = 0;
        // Caches the clamped position of the sample entering the window. It is filled on the first
        // row (later the first column) and reused after that, and it is sized for the longer side
        // because both passes share it.
        int[] vmin = new int[Math.max(wm, hm)];
        // divsum becomes (radius+1)^2, the total of the weights radius+1-|i| across the window;
        // for radius 1 the weights 1,2,1 add up to 4.
        int divsum = (div + 1) >> 1;
        divsum *= divsum;
        // Lookup from a weighted channel sum to its average. The largest sum is 255*divsum, so
        // 256*divsum entries cover it. With radius 1, neighbours 0,100,200 give 0+200+200=400, and
        // dv[400]=100.
        int[] dv = new int[(divsum * 256)];
        for (int i = 0; i < 256 * divsum; i++) {
            dv[i] = i / divsum;
        }
        // Circular buffer holding the channels of every sample now in the window; slot
        // stackpointer is the centre pixel.
        int[][] stack = new int[div][3];
        int r1 = radius + 1;
        for (int y = 0; y < hm; y++) {
            int rinsum;
            int ginsum;
            int binsum;
            int routsum = 0;
            int goutsum = 0;
            int boutsum = 0;
            rinsum = 0;
            ginsum = 0;
            binsum = 0;
            int rsum = 0;
            int gsum = 0;
            int bsum = 0;
            // Fills the window for x=0, with indices clamped to the row ends so edge pixels
            // repeat. Samples at or left of the centre go into the out sums, and samples to the
            // right go into the in sums.
            for (int i2 = -radius; i2 <= radius; i2++) {
                int p = pix[Math.min(wm - 1, Math.max(i2, 0)) + yi];
                int[] sir = stack[i2 + radius];
                sir[0] = (p & 16711680) >> 16;
                sir[1] = (p & 65280) >> 8;
                sir[2] = p & 255;
                int rbs = r1 - Math.abs(i2);
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;
                if (i2 > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
            }
            int stackpointer = radius;
            int x = 0;
            while (x < wm) {
                // Writes the average, then slides the window. It drops the left half's weight,
                // puts the entering right pixel in the oldest slot, adds the right half's weight,
                // and moves the new centre from the in sums to the out sums.
                r[yi] = dv[rsum];
                g[yi] = dv[gsum];
                b[yi] = dv[bsum];
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                // Adding div keeps the value non-negative before the modulo; this slot holds the
                // sample leaving on the left.
                int stackstart = (stackpointer - radius) + div;
                int[] sir2 = stack[stackstart % div];
                routsum -= sir2[0];
                goutsum -= sir2[1];
                boutsum -= sir2[2];
                if (y == 0) {
                    vmin[x] = Math.min((x + radius) + 1, wm - 1);
                }
                int p = pix[yw + vmin[x]];
                sir2[0] = (p & 16711680) >> 16;
                sir2[1] = (p & 65280) >> 8;
                sir2[2] = p & 255;
                rinsum += sir2[0];
                ginsum += sir2[1];
                binsum += sir2[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                stackpointer = (stackpointer + 1) % div;
                int[] sir = stack[stackpointer % div];
                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];
                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];
                yi++;
                x++;
            }
            yw += wm;
        }
        for (int x = 0; x < wm; x++) {
            int rinsum = 0;
            int ginsum = 0;
            int binsum = 0;
            int rsum = 0;
            int gsum = 0;
            int bsum = 0;
            int routsum = 0;
            // yp steps through row offsets starting radius rows above the top. max(0, yp) repeats
            // the top row, and yp stops advancing at the last row, so short images repeat their
            // bottom row.
            int yp = (-radius) * wm;
            int goutsum = 0;
            int boutsum = 0;
            for (int i22 = -radius; i22 <= radius; i22++) {
                yi = Math.max(0, yp) + x;
                int[] sir22 = stack[i22 + radius];
                sir22[0] = r[yi];
                sir22[1] = g[yi];
                sir22[2] = b[yi];
                int rbs2 = r1 - Math.abs(i22);
                rsum += r[yi] * rbs2;
                gsum += g[yi] * rbs2;
                bsum += b[yi] * rbs2;
                // In this pass the names swap roles: routsum collects the lower half, and rinsum
                // collects the centre and upper half.
                if (i22 > 0) {
                    routsum += sir22[0];
                    goutsum += sir22[1];
                    boutsum += sir22[2];
                } else {
                    rinsum += sir22[0];
                    ginsum += sir22[1];
                    binsum += sir22[2];
                }
                if (i22 < hm - 1) {
                    yp += wm;
                }
            }
            int stackpointer = radius;
            int y = 0;
            int yi2 = x;
            while (y < hm) {
                // Keeps the source pixel's alpha byte, so only colour is blurred.
                pix[yi2] = (0xff000000 & pix[yi2]) | ((dv[rsum] << 16) | ((dv[gsum] << 8) | dv[bsum]));
                rsum -= rinsum;
                gsum -= ginsum;
                bsum -= binsum;
                int stackstart = (stackpointer - radius) + div;
                int[] sir2 = stack[stackstart % div];
                rinsum -= sir2[0];
                ginsum -= sir2[1];
                binsum -= sir2[2];
                if (x == 0) {
                    // Row offset of the sample entering from below, clamped to the last row.
                    vmin[y] = Math.min(y + r1, hm - 1) * wm;
                }
                int p = x + vmin[y];
                sir2[0] = r[p];
                sir2[1] = g[p];
                sir2[2] = b[p];
                routsum += sir2[0];
                goutsum += sir2[1];
                boutsum += sir2[2];
                rsum += routsum;
                gsum += goutsum;
                bsum += boutsum;
                stackpointer = (stackpointer + 1) % div;
                sir2 = stack[stackpointer];
                rinsum += sir2[0];
                ginsum += sir2[1];
                binsum += sir2[2];
                routsum -= sir2[0];
                goutsum -= sir2[1];
                boutsum -= sir2[2];
                yi2 += wm;
                y++;
            }
        }
        // The row stride equals width because pix holds the rows back to back.
        return Bitmap.createBitmap(pix, 0, width, width, height, bitmap.getConfig());
    }
}
