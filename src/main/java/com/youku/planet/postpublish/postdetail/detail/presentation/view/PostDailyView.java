/*
 * Shows a daily sign-in item as a text row whose text is the item's text field.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.view;

import com.youku.planet.postpublish.postdetail.detail.presentation.model.PostDailyVO;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.TextItemView;

/**
 * A daily sign-in row.
 */
public class PostDailyView extends TextItemView<PostDailyVO> {
    @Override
    protected CharSequence text(PostDailyVO data) {
        return data.text;
    }
}
