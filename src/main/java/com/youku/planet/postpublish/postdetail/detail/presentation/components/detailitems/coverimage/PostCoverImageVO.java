/*
 * Adapter row for a post's cover picture; the constructor passes its type key "PostCoverImageVO"
 * to AdapterItem.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.coverimage;

import com.youku.planet.fandom.actor.nuwavo.AdapterItem;

/**
 * A post's cover picture.
 */
public class PostCoverImageVO extends AdapterItem {
    public String url;

    public PostCoverImageVO() {
        super("PostCoverImageVO");
    }
}
