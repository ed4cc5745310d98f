/*
 * Immutable description of one publish entrance: string and drawable resource ids plus its
 * position.
 */
package com.youku.planet.postpublish.publish.entrance.model;

/**
 * One publish entrance: its name, its icon and its index in the entrance's page list.
 */
public class EntranceItem {
    /**
     * Both resource ids are used directly by PublishPageView, the name as text and the icon as the
     * drawable above it.
     */
    public final int nameRes;
    public final int iconRes;
    public final int index;

    public EntranceItem(int nameRes, int iconRes, int index) {
        this.nameRes = nameRes;
        this.iconRes = iconRes;
        this.index = index;
    }
}
