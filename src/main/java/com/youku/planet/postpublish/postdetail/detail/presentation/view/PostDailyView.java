package com.youku.planet.postpublish.postdetail.detail.presentation.view;

import android.content.Context;

import com.youku.planet.postpublish.postdetail.detail.presentation.model.PostDailyVO;
import com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.TextItemView;

/**
 * A daily sign-in row.
 */
public class PostDailyView extends TextItemView<PostDailyVO> {

    public PostDailyView(Context context) {
    }

    @Override
    protected CharSequence text(PostDailyVO data) {
        return data.text;
    }
}
