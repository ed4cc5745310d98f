/*
 * Row form of the fandom info: onCreateView inflates its layout, and FandomInfoHeader.bind fills
 * it.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.fandominfo;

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

    @Override
    public View onCreateView(View convertView, ViewGroup parent, LayoutInflater inflater) {
        mView = inflater.inflate(R.layout.publish_post_detail_tag, parent, false);
        return mView;
    }

    @Override
    public void onBindView(int position, View convertView, ViewGroup parent, FandomInfoVO data) {
        FandomInfoHeader.bind(mView, data);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // The lookup goes through mView, so this must run after onCreateView, or mView is still
        // null.
        mView.findViewById(R.id.ll_post_fans).setOnClickListener(listener);
    }
}
