/*
 * Inflates the welfare card layout and hands StarReplyListVO data to a WelfareSection, which does
 * the actual display. The listener from the framework goes both to the base binder and to the
 * section's share text.
 */
package com.youku.planet.starcomming.presentation.view.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.youku.planet.community.R;
import com.youku.planet.starcomming.presentation.vo.StarReplyListVO;
import com.youku.uiframework.nuwa.ItemViewBinder;

public class StarWelfareItem extends ItemViewBinder {
    private WelfareSection welfareSection;

    @Override
    public View onCreateView(View convertView, ViewGroup parent, LayoutInflater inflater) {
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.star_detail_fuli_item, parent, false);
            // There is one section per binder, created only with a newly inflated view. On reuse,
            // the existing section is rebound.
            welfareSection = new WelfareSection(convertView);
        }
        return convertView;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
        // This is guarded because the listener can arrive before onCreateView has created
        // welfareSection.
        if (null != welfareSection && null != welfareSection.getShareText()) {
            welfareSection.getShareText().setOnClickListener(listener);
        }
    }

    @Override
    public void onBindView(int position, View convertView, ViewGroup parent, Object data) {
        StarReplyListVO model = (StarReplyListVO) data;
        welfareSection.bindData(model);
    }
}
