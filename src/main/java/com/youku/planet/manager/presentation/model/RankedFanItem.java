package com.youku.planet.manager.presentation.model;

import com.youku.planet.fandom.actor.nuwavo.AdapterItem;

/**
 * pendingCount is public and stays 0 until assigned.
 */
public class RankedFanItem extends AdapterItem {
    public int pendingCount;

    public RankedFanItem() {
    }
}
