/*
 * Shows the marker item above the replies as a text row whose text is the item's title field.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.view;

import com.youku.planet.postpublish.postdetail.detail.presentation.model.PostDetailAnchorItem;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.TextItemView;

/**
 * The marker row above the replies.
 */
public class PostDetailAnchorView extends TextItemView<PostDetailAnchorItem> {
    @Override
    protected CharSequence text(PostDetailAnchorItem data) {
        return data.title;
    }
}
