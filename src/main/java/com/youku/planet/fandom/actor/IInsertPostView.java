/*
 * A single callback that puts a just-published PostCard at the top of a page's feed.
 */
package com.youku.planet.fandom.actor;

import com.youku.planet.postcard.model.PostCard;

/**
 * A page that shows a post the user just published on top of its feed.
 */
public interface IInsertPostView {
    void insertPostCellView(PostCard postCard);
}
