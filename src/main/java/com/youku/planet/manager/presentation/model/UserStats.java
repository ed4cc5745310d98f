package com.youku.planet.manager.presentation.model;

/**
 * Profile counters that start at 0. Setters store any value, including negatives, without checks.
 */
public final class UserStats {
    private long fans;
    private long follows;
    private long posts;
    private long replies;
    private long likes;

    public final long getFans() {
        return this.fans;
    }

    public final void setFans(long fans) {
        this.fans = fans;
    }

    public final long getFollows() {
        return this.follows;
    }

    public final void setFollows(long follows) {
        this.follows = follows;
    }

    public final long getPosts() {
        return this.posts;
    }

    public final void setPosts(long posts) {
        this.posts = posts;
    }

    public final long getReplies() {
        return this.replies;
    }

    public final void setReplies(long replies) {
        this.replies = replies;
    }

    public final long getLikes() {
        return this.likes;
    }

    public final void setLikes(long likes) {
        this.likes = likes;
    }
}
