/*
 * An ImageSpan built from a bitmap with the context's resources and ALIGN_BASELINE, so the image's
 * bottom sits on the text baseline.
 */
package com.youku.uikit.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.style.ImageSpan;

/**
 * A small image inline with text, on the text's baseline.
 */
public class EmojiImageSpan extends ImageSpan {

    public EmojiImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap, ALIGN_BASELINE);
    }
}
