/*
 * Minimal like state: whether the item is liked, a way to change it, the count, and the id sent
 * with the request.
 */
package com.youku.planet.postpublish.publish.reply;

/**
 * Something that can be liked: a post or a reply. The like id is the id sent to the server.
 */
public interface ILike {
    boolean isLiked();

    void changeLiked(boolean liked);

    int getLickedCount();

    long getLikeId();
}
