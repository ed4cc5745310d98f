/*
 * One static flag, shared by every caller in the process: set it before sending, clear it when
 * done, and check it first to skip a repeat tap.
 */
package com.youku.planet.postpublish.publish.post.presentation.helper;

/**
 * Whether a reply is being sent, so that a second tap on send does not send it twice.
 */
public final class PostSendGuard {
    private static boolean sSending;

    public static boolean isSending() {
        return sSending;
    }

    public static void setSending(boolean sending) {
        sSending = sending;
    }
}
