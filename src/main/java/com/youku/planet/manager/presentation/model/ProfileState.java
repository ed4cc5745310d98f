package com.youku.planet.manager.presentation.model;

import com.youku.planet.common.vo.FansMedalModel;
import com.youku.planet.common.vo.UserHomeVO;

/**
 * The strings start as "", medal and home as null, the flags as false, and limit and offset as 0.
 * Setters accept anything, including null strings, and nothing keeps offset non-negative or limit
 * positive.
 */
public class ProfileState {
    private int limit;
    private int offset;
    private long lastUpdateTime;
    private FansMedalModel medal;
    private String title = "";
    private String fandomName = "";
    private boolean selected = false;
    private boolean pinned;
    private String description = "";
    private boolean owner;
    private boolean blocked;
    private boolean vip;

    public UserHomeVO home;

    public final int getLimit() {
        return this.limit;
    }

    public final int getOffset() {
        return this.offset;
    }

    public final long getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public final FansMedalModel getMedal() {
        return this.medal;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getFandomName() {
        return this.fandomName;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final boolean isPinned() {
        return this.pinned;
    }

    public final boolean isOwner() {
        return this.owner;
    }

    public final boolean isBlocked() {
        return this.blocked;
    }

    public final boolean isVip() {
        return this.vip;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    public final void setLimit(int limit) {
        this.limit = limit;
    }

    public final void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public final void setMedal(FansMedalModel fansMedalModel) {
        this.medal = fansMedalModel;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final void setFandomName(String str) {
        this.fandomName = str;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public final void setDescription(String str) {
        this.description = str;
    }

    public final void setOwner(boolean owner) {
        this.owner = owner;
    }

    public final void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public final void setVip(boolean vip) {
        this.vip = vip;
    }
}
