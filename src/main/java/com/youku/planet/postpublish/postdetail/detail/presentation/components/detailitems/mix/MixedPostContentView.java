/*
 * Nuwa list component for one mixed-post block, with MixedPostBinder doing the view work.
 * onCreateView builds the binder and its layout, so it must run before onBindView. onBindView then
 * rebinds the binder and registers itself for clicks. Image taps, and GIF taps after stopping a
 * running GIF, are passed on to an OnClickListener set from outside.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.mix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.youku.planet.community.R;
import com.youku.uiframework.nuwa.NuwaComponent;
import com.ali.music.multiimageselector.view.MultiGifImageView;

public class MixedPostContentView extends NuwaComponent<MixedPostVo> implements View.OnClickListener {

    /**
     * Created in onCreateView and null until then; onBindView relies on it.
     */
    private MixedPostBinder mMixPostContentHelper;

    private Context mContext;

    private MixedPostVo mMixVo;

    public MixedPostContentView(Context context){
        mContext = context;
    }

    private OnClickListener mOnClickListener;


    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // The listener is only stored; dispatchClick calls it if it is set.
        mOnClickListener = onClickListener;
    }

    private void dispatchClick(View view) {
        if (mOnClickListener != null) {
            mOnClickListener.onClick(view);
        }
    }

    @Override
    public View onCreateView(View convertView, ViewGroup parent, LayoutInflater inflater){
        mMixPostContentHelper = new MixedPostBinder(parent,R.layout.publish_mixed_post_item);
        return mMixPostContentHelper.getItemView();
    }

    @Override
    public void onBindView(int position, View convertView, ViewGroup parent, MixedPostVo data) {
        mMixVo = data;
        mMixPostContentHelper.bind(mMixVo);
        // Registering this component lets onClick filter the clicks by view id before passing them
        // on.
        mMixPostContentHelper.setItemClickListener(this);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    private void onGifClicked(View view) {
        // Only MultiGifImageView instances are handled; a different view with the GIF id is
        // dropped without dispatch.
        if (view instanceof MultiGifImageView) {
            if (((MultiGifImageView) view).isGifRunning()) {
                ((MultiGifImageView) view).stopGif();
            }
            dispatchClick(view);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Player and whole-item clicks also arrive here but match neither id, so they are ignored.
        if (id == R.id.ahi_image) {
            dispatchClick(v);
        } else if (id == R.id.gif_post_detail) {
            onGifClicked(v);
        }
    }
}
