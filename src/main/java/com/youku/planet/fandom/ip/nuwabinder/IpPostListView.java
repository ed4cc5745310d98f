/*
 * Binds an IpPostList item to an IPActorsView that shows the list's items.
 */
package com.youku.planet.fandom.ip.nuwabinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youku.planet.fandom.ip.vo.IpPostList;
import com.youku.uiframework.nuwa.NuwaBinder;

/**
 * The strip of a show's actors above its feed.
 */
public class IpPostListView extends NuwaBinder<IpPostList> {
    @Override
    public View onCreateView(View convertView, ViewGroup parent, LayoutInflater inflater) {
        // Always builds a new IPActorsView and ignores both the inflater and convertView;
        // onBindView relies on this when it casts the view back.
        return new IPActorsView(parent.getContext());
    }

    /**
     * Left empty, so a click listener passed in is never attached.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
    }

    @Override
    public void onBindView(int position, View convertView, ViewGroup parent, IpPostList data) {
        ((IPActorsView) convertView).bind(data.items);
    }
}
