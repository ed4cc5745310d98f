/*
 * Holds, in final fields, the artist and tab a works filter opens on, along with every tab the
 * filter offers.
 */
package com.youku.planet.fandom.actor.vo;

import java.util.List;

/**
 * The works filter a section opens on: artist, tab and all tabs.
 */
public class TabFilterVO {
    public final String artistName;
    public final int tabIndex;
    public final List<TabInfoVO> tabInfos;

    public TabFilterVO(String artistName, int tabIndex, List<TabInfoVO> tabInfos) {
        this.artistName = artistName;
        this.tabIndex = tabIndex;
        // Stores the given list reference itself, so later changes to that list show through this
        // filter.
        this.tabInfos = tabInfos;
    }
}
