package com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.topic;

import android.content.Context;

import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.TextItemView;

/**
 * A topic of the post.
 */
public class PostTopicItemView extends TextItemView<PostTopicVO> {

    public PostTopicItemView(Context context) {
    }

    @Override
    protected CharSequence text(PostTopicVO data) {
        return "#" + data.name + "#";
    }
}
