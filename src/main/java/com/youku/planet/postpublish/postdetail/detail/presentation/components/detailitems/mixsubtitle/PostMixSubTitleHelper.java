/*
 * Wraps the base view helper for the subtitle row, inflating the given layout into the parent; its
 * click override only passes the listener to the base.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.mixsubtitle;

import android.view.View;
import android.view.ViewGroup;

import com.youku.planet.postpublish.publish.common.helper.BaseViewHelper;

public final class PostMixSubTitleHelper extends BaseViewHelper<PostMixSubTitleModel> {

    public PostMixSubTitleHelper(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public final void setItemClickListener(View.OnClickListener l) {
        super.setItemClickListener(l);
    }

}
