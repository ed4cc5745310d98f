/*
 * Names the integer post types and tests a type by exact equality, so a value outside these
 * constants matches no check; it also makes random session ids.
 */
package com.youku.planet.postpublish.publish.post.presentation.helper;

/**
 * The post types a publish session makes, and a check for each of them.
 */
public final class PublishSessionHelper {
    public static final int TYPE_PLAIN = 0;
    public static final int TYPE_IMAGE_TEXT = 1;
    /**
     * The values are not in declaration order: vote is 2 and video 3, and 5 is not defined here.
     */
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_VOTE = 2;
    public static final int TYPE_MOOD = 4;
    public static final int TYPE_VIDEO_POST = 6;

    public static boolean isMoodType(int type) {
        return type == TYPE_MOOD;
    }

    public static boolean isImageTextType(int type) {
        return type == TYPE_IMAGE_TEXT;
    }

    public static boolean isVideoType(int type) {
        return type == TYPE_VIDEO;
    }

    public static boolean isPlainType(int type) {
        return type == TYPE_PLAIN;
    }

    public static boolean isVoteType(int type) {
        return type == TYPE_VOTE;
    }

    public static boolean isVideoPostType(int type) {
        return type == TYPE_VIDEO_POST;
    }

    /**
     * A new id for each publish, so the server can tell a retried request from a new post.
     */
    public static String getPublishSession() {
        // A random UUID string, different on every call, so a caller must keep the one it used if
        // the same publish is sent again.
        return java.util.UUID.randomUUID().toString();
    }

    public static String getSessionId() {
        // Returns a fresh id too, never the one getPublishSession returned before.
        return getPublishSession();
    }

    /**
     * The vote type of a vote whose options are images (1 is text).
     */
    public static int getImageVoteType() {
        return 2;
    }
}
