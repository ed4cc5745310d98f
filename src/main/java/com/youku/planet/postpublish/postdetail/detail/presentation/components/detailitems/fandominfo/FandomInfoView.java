package com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.fandominfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youku.planet.community.R;
import com.youku.uiframework.nuwa.NuwaItemView;

/**
 * The fandom of a post as a list row; tapping it goes to the page's listener.
 */
public class FandomInfoView extends NuwaItemView<FandomInfoVO> {
    private View mView;
    private View.OnClickListener mListener;

    public FandomInfoView(Context context) {
    }

    @Override
    public View onCreateView(View convertView, ViewGroup parent, LayoutInflater inflater) {
        mView = inflater.inflate(R.layout.publish_post_detail_tag, parent, false);
        mView.findViewById(R.id.ll_post_fans).setOnClickListener(mListener);
        return mView;
    }

    @Override
    public void onBindView(int position, View convertView, ViewGroup parent, FandomInfoVO data) {
        FandomInfoHeader.bind(mView, data);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        mListener = listener;
    }
}
