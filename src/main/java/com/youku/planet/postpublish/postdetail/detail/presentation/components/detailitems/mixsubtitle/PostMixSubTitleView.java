/*
 * Renders the subtitle row of the post detail list. onCreateView builds a PostMixSubTitleHelper
 * over the subtitle layout and returns its item view. onBindView binds the model into that helper,
 * then sets the tag text and the excellent icon's visibility. onCreateView must run before
 * onBindView, because binding uses the helper it creates. The lifecycle and click callbacks do
 * nothing.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.mixsubtitle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.youku.planet.community.R;
import com.youku.uiframework.nuwa.NuwaItemView;
import com.youku.utils.StringUtils;

public class PostMixSubTitleView extends NuwaItemView<PostMixSubTitleModel> implements View.OnClickListener {

    private Context mContext;
    private PostMixSubTitleHelper mHelper;
    private View.OnClickListener mOnClickListener;

    public PostMixSubTitleView(Context context) {
        this.mContext = context;
    }

    @Override
    public View onCreateView(View view, ViewGroup viewGroup, LayoutInflater layoutInflater) {
        mHelper = new PostMixSubTitleHelper(viewGroup, R.layout.publish_post_detail_item_subtitle_layout);
        return mHelper.getItemView();
    }

    @Override
    public void onBindView(int position, View view, ViewGroup viewGroup, PostMixSubTitleModel data) {
        mHelper.bind(data);
        // With tagStr null the blank check fails, so the else branch hides the tag text view on
        // each bind.
        CharSequence tagStr = null;
        if(StringUtils.isNotBlank(tagStr)){
            mHelper.setVisible(R.id.tv_post_mix_tag, true);
            mHelper.setText(R.id.tv_post_mix_tag, tagStr);
        }else{
            mHelper.setVisible(R.id.tv_post_mix_tag, false);
        }
        // The cast needs an ImageView at this id in the subtitle layout. The icon is hidden on
        // every bind whatever the model holds.
        ImageView ivExcellentIcon = (ImageView)mHelper.findViewById(R.id.id_excellent_icon);

        ivExcellentIcon.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    /**
     * The listener passed in is not stored, so clicks on this row reach no outside handler.
     */
    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {

    }

    @Override
    public void onDestroy() {

    }
}
