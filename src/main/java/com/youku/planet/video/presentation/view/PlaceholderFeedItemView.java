/*
 * A binder that builds a centered text view with the fixed empty-videos string; nothing depends on
 * the item, so binding does nothing.
 */
package com.youku.planet.video.presentation.view;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.planet.community.R;
import com.youku.planet.video.presentation.model.PlaceholderFeedItem;
import com.youku.uiframework.nuwa.NuwaBinder;

/**
 * What the video list shows when the fandom has no videos.
 */
public class PlaceholderFeedItemView extends NuwaBinder<PlaceholderFeedItem> {
    @Override
    public View onCreateView(View convertView, ViewGroup parent, LayoutInflater inflater) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        // The padding is in pixels, 96 above and below, so its size on screen varies with display
        // density.
        view.setPadding(0, 96, 0, 96);
        view.setText(R.string.fandom_video_empty);
        return view;
    }

    @Override
    public void onBindView(int position, View convertView, ViewGroup parent, PlaceholderFeedItem data) {
    }
}
