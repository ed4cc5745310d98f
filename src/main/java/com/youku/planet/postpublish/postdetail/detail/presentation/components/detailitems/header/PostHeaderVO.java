/*
 * Carries the PostModel for the header row under the fixed key "PostHeaderVO"; the post is set
 * once in the constructor.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.header;

import com.youku.planet.fandom.actor.nuwavo.AdapterItem;
import com.youku.planet.postpublish.publish.post.presentation.vo.PostModel;

/**
 * The head row of a post: its title, author, time and views.
 */
public class PostHeaderVO extends AdapterItem {
    public final PostModel post;

    public PostHeaderVO(PostModel post) {
        super("PostHeaderVO");
        this.post = post;
    }
}
