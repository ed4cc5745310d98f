/*
 * Builds a fixed grid of emoji TextViews from code points when it is constructed, 8 per row. Each
 * cell's click passes the emoji string to the callback, with isFullPanel always true. The callback
 * is read at click time, so it can be set after construction.
 */
package com.youku.uikit.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A panel of Unicode emoji in rows; a tap hands the emoji to the callback.
 */
public class EmojiPanelLayout extends LinearLayout {

    public interface Callback {
        void onEmojiClicked(String unicodeStr, boolean isFullPanel);
    }

    /**
     * With 24 code points, this gives 3 full rows.
     */
    private static final int COLUMNS = 8;
    private static final int[] EMOJI = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609,
            0x1F60A, 0x1F60B, 0x1F60D, 0x1F618, 0x1F61C, 0x1F61D, 0x1F622, 0x1F62D,
            0x1F621, 0x1F631, 0x1F44D, 0x1F44F, 0x1F64F, 0x1F4AA, 0x2764, 0x1F389};

    private Callback mCallback;

    public EmojiPanelLayout(Context context) {
        this(context, null);
    }

    public EmojiPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < EMOJI.length; i++) {
            // A new row starts at indices 0, 8, 16 and so on; with 20 code points, the last row
            // would hold 4 cells, each a quarter wide.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                addView(row, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            // Character.toChars gives two chars for a code point above 0xFFFF and one char
            // otherwise.
            final String emoji = new String(Character.toChars(EMOJI[i]));
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            // The one-argument setTextSize uses scaled pixels, so the size follows the user's font
            // scale.
            cell.setTextSize(24);
            cell.setText(emoji);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        mCallback.onEmojiClicked(emoji, true);
                    }
                }
            });
            // Zero width with weight 1 splits each row evenly among its cells.
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }
}
