/*
 * Five activity counters for one user: posts, replies, sign-in days, shutup count and black count.
 * Each is a long that starts at 0 and is stored as given, so negative values are kept.
 * FansHomeData holds one of these as applicantStats.
 */
package com.youku.planet.manager.presentation.model;

public final class UserStats {
    private long blackCount;
    private long signInDays;
    private long shutupCount;
    private long replies;
    private long postCount;

    public final long getBlackCount() {
        return this.blackCount;
    }

    public final void setBlackCount(long blackCount) {
        this.blackCount = blackCount;
    }

    public final long getSignInDays() {
        return this.signInDays;
    }

    public final void setSignInDays(long signInDays) {
        this.signInDays = signInDays;
    }

    public final long getShutupCount() {
        return this.shutupCount;
    }

    public final void setShutupCount(long shutupCount) {
        this.shutupCount = shutupCount;
    }

    public final long getReplies() {
        return this.replies;
    }

    public final void setReplies(long replies) {
        this.replies = replies;
    }

    public final long getPostCount() {
        return this.postCount;
    }

    public final void setPostCount(long postCount) {
        this.postCount = postCount;
    }
}
