/*
 * Holds the reply count and sort direction for the sort row; setCount changes the count in place.
 */
package com.youku.planet.postpublish.postdetail.detail.presentation.components.detailitems.sort;

import com.youku.planet.fandom.actor.nuwavo.AdapterItem;

/**
 * The row above the replies: how many there are and which way they are sorted.
 */
public class ReplySortItem extends AdapterItem {
    /**
     * Written into the reply count text.
     */
    public int count;
    /**
     * True selects the descending label, false the ascending one.
     */
    public boolean desc;

    public ReplySortItem(int count, boolean desc) {
        super("ReplySortItem");
        this.count = count;
        this.desc = desc;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
