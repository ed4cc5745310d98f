/*
 * Binds a PostPicModel into the post detail image layout. bindModel first runs the base bind. It
 * then sizes the MaxImageView from the model's width and height, tags it with the picture URL and
 * loads that URL. Click listeners go on the item and on the image view itself.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.pic;

import android.view.View;
import android.view.ViewGroup;

import com.youku.planet.community.R;
import com.youku.planet.postpublish.publish.common.helper.BaseViewHelper;
import com.youku.planet.postpublish.publish.widget.MaxImageView;

public final class PostPicHelper extends BaseViewHelper<PostPicModel> {

    public PostPicHelper(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public final void setItemClickListener(View.OnClickListener l) {
        super.setItemClickListener(l);
        // The image gets the same listener, so taps on it report the image id, which PostPicView
        // checks before forwarding.
        setOnClickListener(R.id.ahi_image, l);
    }

    public final void bindModel(PostPicModel model) {
        super.bind(model);
        MaxImageView mImageView = (MaxImageView)findViewById(R.id.ahi_image);
        mImageView.setImageDimension(model.getWidth(), model.getHeight());
        // The URL is stored under the view-holder tag key as well as loaded, so code holding the
        // view can read which picture it shows.
        mImageView.setTag(R.id.tag_view_holder, model.getPicUrl());
        mImageView.setUrl(model.getPicUrl());

    }

}
