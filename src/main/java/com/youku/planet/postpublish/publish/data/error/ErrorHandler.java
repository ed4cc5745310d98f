/*
 * Tells server refusals apart from other failures and shows the refusal's message as a toast.
 */
package com.youku.planet.postpublish.publish.data.error;

import com.ali.music.api.core.net.MtopError;
import com.youku.uikit.toast.ToastHelper;

/**
 * Shows a refusal from the server as a toast. True when the error was such a refusal and is
 * handled; other errors are left to the caller.
 */
public class ErrorHandler {

    public boolean handle(Throwable throwable) {
        // Only MtopError counts as a refusal; network and other exceptions return false without
        // any toast.
        if (throwable instanceof MtopError) {
            ToastHelper.show(((MtopError) throwable).getMtopMessage());
            return true;
        }
        return false;
    }
}
