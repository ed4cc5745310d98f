/*
 * Clickable span that draws no underline and takes its text and background colors from four
 * values, each with a pressed variant. It carries a CommentUser and forwards clicks to a single
 * listener. CommentTextView creates these spans, sets their users and toggles their pressed state
 * during touches.
 */
package com.youku.planet.postpublish.publish.widget.comment;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

public class NoLineClickSpan extends ClickableSpan {
    public interface NoLineClickSpanListener {
        void onClickSpan(View view, NoLineClickSpan span);
    }

    private NoLineClickSpanListener listener;

    /**
     * Only logged on click; reset sets them to 0.
     */
    private int start;
    private int end;

    private int bgColor = 0;
    private int pressedBgColor = 0;
    private int textColor = 0;
    /**
     * The no-argument and range-only constructors keep these defaults: 0 for every color, and
     * black text while pressed.
     */
    private int pressedTextColor = 0xff000000;

    private CommentUser user;

    private boolean pressed;

    public NoLineClickSpan() {

    }

    public NoLineClickSpan(int textColor, int pressedTextColor, int bgColor, int pressedBgColor) {
        this(0, 0, textColor, pressedTextColor, bgColor, pressedBgColor);
    }

    public NoLineClickSpan(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public NoLineClickSpan(int start, int end, int textColor, int pressedTextColor, int bgColor, int pressedBgColor) {
        this.start = start;
        this.end = end;
        this.textColor = textColor;
        this.pressedTextColor = pressedTextColor;
        this.bgColor = bgColor;
        this.pressedBgColor = pressedBgColor;
    }

    public final CommentUser getUser() {
        return this.user;
    }

    /**
     * Clears the range and the user but keeps the listener and the colors.
     */
    public final void reset() {
        start = 0;
        end = 0;
        user = null;
    }

    public final void setUser(CommentUser item) {
        this.user = item;
    }

    public final void setListener(NoLineClickSpanListener listener) {
        this.listener = listener;
    }

    public final void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    public void onClick(View widget) {
        Log.e("NoLineClickSpan", "clickTag=" + user + " start=" + start + " end=" + end);
        if (listener != null) {
            listener.onClickSpan(widget, this);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);

        // -1 means: keep the paint's current value
        int color = textColor == -1 ? ds.getColor() : textColor;
        // Example: CommentTextView passes (color, -1, -1, -1), so the text is that color whether
        // pressed or not, and the paint's background is kept.
        int tColor = pressedTextColor == -1 ? color : pressedTextColor;
        tColor = pressed ? tColor : color;
        ds.setColor(tColor);

        int background = bgColor == -1 ? ds.bgColor : bgColor;
        int bColor = pressedBgColor == -1 ? background : pressedBgColor;
        bColor = pressed ? bColor : background;
        ds.bgColor = bColor;

        // Removes the underline that ClickableSpan's default draw state applies.
        ds.setUnderlineText(false);
    }


}
