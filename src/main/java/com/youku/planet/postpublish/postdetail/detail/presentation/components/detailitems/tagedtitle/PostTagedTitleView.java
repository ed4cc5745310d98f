/*
 * Puts the tag in brackets before the title: tag "A" and title "B" give "[A] B", and a null field
 * shows as "null".
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.tagedtitle;

import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.TextItemView;

/**
 * A post title led by its tag.
 */
public class PostTagedTitleView extends TextItemView<PostTaggedTitleVO> {
    @Override
    protected CharSequence text(PostTaggedTitleVO data) {
        return "[" + data.tag + "] " + data.title;
    }
}
