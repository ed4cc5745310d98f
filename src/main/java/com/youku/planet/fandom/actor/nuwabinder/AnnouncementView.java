/*
 * Binds an AnnouncementVO into a RowBinder row that has no picture.
 */
package com.youku.planet.fandom.actor.nuwabinder;

import android.view.View;
import android.view.ViewGroup;

import com.youku.planet.community.R;
import com.youku.planet.fandom.actor.nuwavo.AnnouncementVO;

/**
 * A stuck post shown as an announcement; a tap opens the post.
 */
public class AnnouncementView extends RowBinder<AnnouncementVO> {
    @Override
    public void onBindView(int position, View convertView, ViewGroup parent, AnnouncementVO data) {
        // The title is the localized announcement label, then " | ", then the post title. The
        // detail URL becomes the row's click target, so a tap opens the post.
        bind(null, convertView.getResources().getString(R.string.fandom_announcement) + " | " + data.title,
                data.detailUrl);
    }
}
