/*
 * Item view for one post picture in the detail list. onCreateView builds a PostPicHelper on the
 * image layout. onBindView binds the model and registers this view as the click listener. Image
 * clicks are forwarded to the listener given through setOnClickListener, if one is set; other
 * clicks are ignored.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.pic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.youku.planet.community.R;
import com.youku.uiframework.nuwa.NuwaItemView;

public class PostPicView extends NuwaItemView<PostPicModel> implements View.OnClickListener {
    private Context mContext;
    private OnClickListener mOnClickListener;
    private PostPicHelper mPostPicHelper;

    public PostPicView(Context context) {
        this.mContext = context;
    }

    /**
     * Forwards a click outward. With no listener set, the click is dropped.
     */
    private void dispatchClick(View view) {
        if (this.mOnClickListener != null) {
            this.mOnClickListener.onClick(view);
        }
    }

    @Override
    public View onCreateView(View view, ViewGroup viewGroup, LayoutInflater layoutInflater) {
        this.mPostPicHelper = new PostPicHelper(viewGroup, R.layout.view_post_detail_image);
        return this.mPostPicHelper.getItemView();
    }

    @Override
    public void onBindView(int i, View view, ViewGroup viewGroup, PostPicModel postPicModel) {
        this.mPostPicHelper.bindModel(postPicModel);
        // The listener is set after bindModel on each bind, so both the item root and the image
        // route back to onClick.
        this.mPostPicHelper.setItemClickListener(this);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onClick(View view) {
        // Only the image id passes this check. A tap on the item root, which has another id, is
        // not forwarded.
        if (view.getId() == R.id.ahi_image) {
            dispatchClick(view);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    public void onDestroy() {
    }
}
