/*
 * The settings for a choice dialog: which message style to use, the title, the message, check and
 * input texts with their gravity and line limits, the list items, an optional custom view, button
 * visibility and texts, and the click callback. All fields are public and are set directly after
 * the constructor, which fixes only the style. The static create overloads cover the plain text
 * dialog. The title-only overload reuses the text overload and then switches the style to none.
 * The resource overload resolves each string id first and then delegates to the text overload.
 */
package com.youku.uikit.dialog.choice;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.youku.uikit.adapter.IAdapterData;
import com.youku.utils.AppContextHolder;

import java.util.List;

/**
 * What a {@link ChoiceDialog} shows: title, message body in one of the styles, buttons and their
 * callback.
 */
public class ChoiceConfig {

    public enum DialogMessageStyle {
        MESSAGE_STYLE_NONE, MESSAGE_STYLE_DESC, MESSAGE_STYLE_DESC_CHECK, MESSAGE_STYLE_DESC_MULTI,
        MESSAGE_STYLE_MULTI, MESSAGE_STYLE_INPUT, MESSAGE_STYLE_CUSTOM
    }

    /** A true return dismisses the dialog. */
    public interface ButtonCallback {
        boolean onPositiveButtonClick();

        boolean onNegativeButtonClick();
    }

    public DialogMessageStyle messageStyle;
    /**
     * Starts true, so a dialog built through any create overload can be cancelled unless a caller
     * clears this.
     */
    public boolean cancelable = true;
    public boolean showQuestionMark;

    public boolean titleVisible = true;
    public boolean titleDividerVisible;
    public CharSequence titlePrimary;
    /**
     * The title and description default to centred, while the check text and input default to
     * left-aligned and vertically centred.
     */
    public int titlePrimaryGravity = Gravity.CENTER;
    public int titlePrimaryMaxLines;

    public CharSequence messageDesc;
    public int messageDescGravity = Gravity.CENTER;
    public int messageDescMaxLines;
    public CharSequence messageCheckDesc;
    public int messageCheckDescGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    public int messageCheckDescMaxLines;
    public CharSequence messageInput;
    public CharSequence messageInputHint;
    public int messageInputGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    public int messageInputMaxLines = 1;
    /**
     * A float, so a fractional count such as 4.5 can be set as well as a whole one.
     */
    public float multiItemMaxVisibleCount = 4;
    public List<? extends IAdapterData> multiItems;
    public View customMessageView;

    public boolean positiveButtonVisible = true;
    public CharSequence positiveButtonText;
    public boolean negativeButtonVisible = true;
    public CharSequence negativeButtonText;
    public ButtonCallback buttonClickListener;

    /**
     * Only the style is set here; every other field keeps the default from its declaration.
     */
    public ChoiceConfig(DialogMessageStyle messageStyle) {
        this.messageStyle = messageStyle;
    }

    /** A text message under a title; an empty title hides the title. */
    public static ChoiceConfig create(String title, String message, boolean showPositive, String positiveText,
                                      boolean showNegative, String negativeText, ButtonCallback callback) {
        ChoiceConfig config = new ChoiceConfig(DialogMessageStyle.MESSAGE_STYLE_DESC);
        // TextUtils.isEmpty is true for both null and "", so either one hides the title; the text
        // is still stored in titlePrimary.
        config.titleVisible = !TextUtils.isEmpty(title);
        config.titlePrimary = title;
        config.messageDesc = message;
        config.positiveButtonVisible = showPositive;
        config.positiveButtonText = positiveText;
        config.negativeButtonVisible = showNegative;
        config.negativeButtonText = negativeText;
        config.buttonClickListener = callback;
        return config;
    }

    /** A title alone, no message body. */
    public static ChoiceConfig create(String title, boolean showPositive, String positiveText,
                                      boolean showNegative, String negativeText, ButtonCallback callback) {
        // The order matters: the delegate sets the DESC style, and that is overwritten afterwards.
        // For example, create("Quit?", true, "OK", true, "Cancel", cb) ends with style NONE, a
        // null message and a visible title.
        ChoiceConfig config = create(title, null, showPositive, positiveText, showNegative, negativeText, callback);
        config.messageStyle = DialogMessageStyle.MESSAGE_STYLE_NONE;
        return config;
    }

    /**
     * Every id is resolved, including the title id. Resources.getString throws NotFoundException
     * for an unknown id, so this overload cannot hide the title the way an empty title string
     * does.
     */
    public static ChoiceConfig create(int titleRes, int messageRes, boolean showPositive, int positiveTextRes,
                                      boolean showNegative, int negativeTextRes, ButtonCallback callback) {
        Resources res = AppContextHolder.getContext().getResources();
        return create(res.getString(titleRes), res.getString(messageRes), showPositive, res.getString(positiveTextRes),
                showNegative, res.getString(negativeTextRes), callback);
    }
}
