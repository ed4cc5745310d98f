/*
 * A single text row whose label depends on a StarFlagsVO and whose tap handling comes from
 * outside. onBindView stores the flags as the view's tag, so one shared listener can read which
 * state the tapped row was in. setOnClickListener writes to mView, so it must be called after
 * onCreateView.
 */
package com.youku.planet.starcomming.presentation.view.component;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.planet.community.R;
import com.youku.planet.starcomming.presentation.vo.StarFlagsVO;
import com.youku.uiframework.nuwa.NuwaItemView;

/**
 * The row below the star's acts: loads more of them while there are more (hasMore), then
 * shows (when collapsed) or hides the loaded ones. The row's tag is its flags.
 */
public class WonderfulCommentBinder extends NuwaItemView<StarFlagsVO> {
    private TextView mView;

    @Override
    public View onCreateView(View convertView, ViewGroup parent, LayoutInflater inflater) {
        mView = (TextView) inflater.inflate(R.layout.star_wonderful_item, parent, false);
        return mView;
    }

    @Override
    public void onBindView(int position, View convertView, ViewGroup parent, StarFlagsVO data) {
        mView.setTag(data);
        // hasMore takes precedence: when it is true the "more" label shows whatever collapsed is.
        // Otherwise collapsed true picks the "expand" label and false picks the "collapse" label.
        mView.setText(data.hasMore ? R.string.star_wonderful_more
                : data.collapsed ? R.string.star_wonderful_expand : R.string.star_wonderful_collapse);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        mView.setOnClickListener(listener);
    }
}
