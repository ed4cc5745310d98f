/*
 * Turns any of the three works sections into one multi-line text row, with no picture and no link.
 */
package com.youku.planet.fandom.actor.nuwabinder;

import android.view.View;
import android.view.ViewGroup;

import com.youku.planet.fandom.actor.vo.ArtistShowItemVO;
import com.youku.planet.fandom.actor.vo.ArtistShowListVO;
import com.youku.planet.fandom.actor.vo.FandomItemVO;
import com.youku.planet.fandom.actor.vo.FandomListVO;
import com.youku.planet.fandom.actor.vo.GuestVarietyVO;
import com.youku.planet.fandom.actor.vo.VideoItemVO;

/**
 * A section of an artist's works page: its title and its entries, a year heading before each
 * year's first masterpiece.
 */
public class ArtistSectionView extends RowBinder<Object> {
    @Override
    public void onBindView(int position, View convertView, ViewGroup parent, Object data) {
        // Each entry is its own line after the title. Example: a show list titled T, with item A
        // (first of its category, grouped, year 2019), item B, and a more item, yields "T\n2019\n·
        // A\n· B\n" followed by the fixed more label.
        StringBuilder text = new StringBuilder();
        if (data instanceof ArtistShowListVO) {
            text.append(((ArtistShowListVO) data).title);
            for (ArtistShowItemVO item : ((ArtistShowListVO) data).items) {
                // A year line needs both flags, so an ungrouped item never gets one, even when it
                // is first in its category.
                if (item.firstInCategory && item.grouped) {
                    text.append("\n").append(item.year);
                }
                text.append("\n").append(item.isMore ? "更多" : "· " + item.showName);
            }
        } else if (data instanceof GuestVarietyVO) {
            text.append(((GuestVarietyVO) data).title);
            for (VideoItemVO item : ((GuestVarietyVO) data).items) {
                text.append("\n").append(item.isMore ? "更多" : "· " + item.title);
            }
        } else {
            text.append(((FandomListVO) data).title);
            for (FandomItemVO item : ((FandomListVO) data).items) {
                text.append("\n· ").append(item.artistName);
            }
        }
        // The null picture hides the image, and the null URL makes taps do nothing.
        bind(null, text, null);
    }
}
