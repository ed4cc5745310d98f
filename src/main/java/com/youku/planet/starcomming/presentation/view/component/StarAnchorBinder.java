/*
 * Inflates a single TextView as the list row and fills it with a formatted title built from the
 * row's alias and name.
 */
package com.youku.planet.starcomming.presentation.view.component;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.planet.community.R;
import com.youku.planet.starcomming.presentation.vo.StarNameVO;
import com.youku.uiframework.nuwa.NuwaItemView;

/**
 * The title above the star's acts, with the star's nickname and real name.
 */
public class StarAnchorBinder extends NuwaItemView<StarNameVO> {
    private TextView mTitle;

    @Override
    public View onCreateView(View convertView, ViewGroup parent, LayoutInflater inflater) {
        // The layout's root must be a TextView, since it is cast and kept as both the row and the
        // title.
        mTitle = (TextView) inflater.inflate(R.layout.star_anchor_item, parent, false);
        return mTitle;
    }

    @Override
    public void onBindView(int position, View convertView, ViewGroup parent, StarNameVO data) {
        // The alias goes into the first format argument and the name into the second; the
        // presenter fills them from the star's nickname and real name.
        mTitle.setText(mTitle.getContext().getString(R.string.star_anchor_title, data.alias, data.name));
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
    }
}
