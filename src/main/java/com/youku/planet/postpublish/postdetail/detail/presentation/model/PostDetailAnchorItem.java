/*
 * A list row holding only a title; its constructor hands AdapterItem the name
 * PostDetailAnchorItem, as the other rows here pass their own names.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.model;

import com.youku.planet.fandom.actor.nuwavo.AdapterItem;

/**
 * A marker row the list can scroll to, above the replies.
 */
public class PostDetailAnchorItem extends AdapterItem {
    public String title;

    public PostDetailAnchorItem() {
        super("PostDetailAnchorItem");
    }
}
