/*
 * Plain holder under key "PostTaggedTitleVO"; the public title and tag are set after construction.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.tagedtitle;

import com.youku.planet.fandom.actor.nuwavo.AdapterItem;

/**
 * A post's title with its tag.
 */
public class PostTaggedTitleVO extends AdapterItem {
    public String title;
    public String tag;

    public PostTaggedTitleVO() {
        super("PostTaggedTitleVO");
    }
}
