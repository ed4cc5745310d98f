/*
 * Row view for a post's cover. onCreateView inflates the image layout, and onBindView loads the
 * url into it and wires up the stored click listener.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.coverimage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youku.planet.community.R;
import com.youku.planet.postpublish.publish.widget.MaxImageView;
import com.youku.uiframework.nuwa.NuwaItemView;

/**
 * A post's cover picture; a tap opens the preview through the page's listener.
 */
public class PostCoverImageView extends NuwaItemView<PostCoverImageVO> {
    private View mView;
    private View.OnClickListener mListener;

    @Override
    public View onCreateView(View convertView, ViewGroup parent, LayoutInflater inflater) {
        mView = inflater.inflate(R.layout.view_post_detail_image, parent, false);
        return mView;
    }

    @Override
    public void onBindView(int position, View convertView, ViewGroup parent, PostCoverImageVO data) {
        MaxImageView image = (MaxImageView) mView.findViewById(R.id.ahi_image);
        // The url is stored on the image's tag under tag_view_holder, so a click listener that is
        // handed the image view can read it back.
        image.setTag(R.id.tag_view_holder, data.url);
        image.setUrl(data.url);
        // setOnClickListener only stores the listener, which reaches the image at the next bind.
        // It must therefore be set before binding.
        image.setOnClickListener(mListener);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        mListener = listener;
    }
}
