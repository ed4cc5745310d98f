/*
 * Reuses the centered empty row of EmptyItemView, but swaps in the post_detail_reply_empty text.
 */
package com.youku.planet.fandom.actor.nuwabinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.planet.community.R;

/**
 * The EmptyItemVO row under the name the detail pages register it by: their reply list is empty.
 */
public class FandomActorBinder extends EmptyItemView {
    @Override
    public View onCreateView(View convertView, ViewGroup parent, LayoutInflater inflater) {
        // The cast relies on EmptyItemView creating a TextView. The text set there is overwritten
        // here before the view is returned.
        TextView view = (TextView) super.onCreateView(convertView, parent, inflater);
        view.setText(R.string.post_detail_reply_empty);
        return view;
    }
}
