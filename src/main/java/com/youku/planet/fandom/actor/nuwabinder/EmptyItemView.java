/*
 * Draws the empty-feed row once, as a centered TextView showing the fandom_post_empty text.
 */
package com.youku.planet.fandom.actor.nuwabinder;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.planet.community.R;
import com.youku.planet.fandom.actor.nuwavo.EmptyItemVO;
import com.youku.uiframework.nuwa.NuwaBinder;

/**
 * The row a fandom feed shows when it has no posts.
 */
public class EmptyItemView extends NuwaBinder<EmptyItemVO> {
    @Override
    public View onCreateView(View convertView, ViewGroup parent, LayoutInflater inflater) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        // The padding values are pixels: 96 above, 96 below, and none on the sides.
        view.setPadding(0, 96, 0, 96);
        view.setText(R.string.fandom_post_empty);
        return view;
    }

    /**
     * There is nothing to bind: the text is fixed when the view is created, and EmptyItemVO
     * carries no data.
     */
    @Override
    public void onBindView(int position, View convertView, ViewGroup parent, EmptyItemVO data) {
    }
}
