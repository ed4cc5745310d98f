package com.youku.planet.postpublish.postdetail.detail.presentation.view;

import android.content.Context;

import com.youku.planet.postpublish.postdetail.detail.presentation.model.PostDetailAnchorItem;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.TextItemView;

/**
 * The marker row above the replies.
 */
public class PostDetailAnchorView extends TextItemView<PostDetailAnchorItem> {

    public PostDetailAnchorView(Context context) {
    }

    @Override
    protected CharSequence text(PostDetailAnchorItem data) {
        return data.title;
    }
}
