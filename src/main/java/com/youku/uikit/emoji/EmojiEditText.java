/*
 * Every text set on it passes through EmojiParser.parse first, because TextView's other setText
 * overloads lead to the overridden two-argument one. setOriginEditText calls TextView's version
 * directly to skip the parse. getMaxLength reads the limit from the filters rather than keeping
 * its own copy.
 */
package com.youku.uikit.emoji;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText whose text goes through {@link EmojiParser}; {@link #setOriginEditText} sets text
 * as given.
 */
public class EmojiEditText extends EditText {

    public EmojiEditText(Context context) {
        super(context);
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // parse turns a null text into an empty SpannableString.
        super.setText(EmojiParser.getInstance().parse(getContext(), text), type);
    }

    public void setOriginEditText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }

    /** The length limit of the text's LengthFilter, or -1 without one. */
    public int getMaxLength() {
        // The first LengthFilter wins when more than one is set.
        for (InputFilter filter : getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                return ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        return -1;
    }
}
