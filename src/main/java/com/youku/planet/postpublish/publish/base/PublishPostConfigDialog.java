/*
 * Builds a two-button ChoiceDialog with fixed message and button texts, and calls the given
 * listener only when the positive button is clicked.
 */
package com.youku.planet.postpublish.publish.base;

import com.youku.uikit.dialog.choice.ChoiceConfig;
import com.youku.uikit.dialog.choice.ChoiceDialog;

/**
 * Asks before a post of a task is published.
 */
public final class PublishPostConfigDialog {
    public interface OnPublishPostConfirmListener {
        void onConfirm();
    }

    private PublishPostConfigDialog() {
    }

    public static ChoiceDialog create(final OnPublishPostConfirmListener listener) {
        return ChoiceDialog.newInstance(ChoiceConfig.create("", "确认发布这篇帖子吗？", true, "发布", true, "再想想",
                new ChoiceConfig.ButtonCallback() {
                    @Override
                    public boolean onPositiveButtonClick() {
                        // Both callbacks return true; only the positive one calls the listener.
                        listener.onConfirm();
                        return true;
                    }

                    @Override
                    public boolean onNegativeButtonClick() {
                        return true;
                    }
                }));
    }
}
