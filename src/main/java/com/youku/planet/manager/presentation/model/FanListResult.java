/*
 * Wraps one page of FanEntry items with an Extra. Both are null until set, and getEntries hands
 * back the same list instance that setEntries stored.
 */
package com.youku.planet.manager.presentation.model;

import com.youku.planet.common.vo.Extra;

import java.util.List;

public final class FanListResult {
    private List<FanEntry> entries;
    private Extra extra;

    public final Extra getExtra() {
        return this.extra;
    }

    public final List<FanEntry> getEntries() {
        return this.entries;
    }

    public final void setExtra(Extra extra) {
        this.extra = extra;
    }

    public final void setEntries(List<FanEntry> list) {
        this.entries = list;
    }
}
