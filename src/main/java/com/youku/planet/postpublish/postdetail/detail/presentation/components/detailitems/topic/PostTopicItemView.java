/*
 * Shows the topic name between hash signs, so name "X" gives "#X#" and a null name gives "#null#".
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.topic;

import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.TextItemView;

/**
 * A topic of the post.
 */
public class PostTopicItemView extends TextItemView<PostTopicVO> {
    @Override
    protected CharSequence text(PostTopicVO data) {
        return "#" + data.name + "#";
    }
}
