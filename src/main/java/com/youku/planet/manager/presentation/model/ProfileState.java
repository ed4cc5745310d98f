/*
 * Per-user state for display and selection: a user id and two int role codes, an avatar url, a
 * level icon url and a nickname, a fans medal, the manager, shutup and blocked flags, and the
 * selected and selectable flags. A public UserHomeVO field sits beside them.
 */
package com.youku.planet.manager.presentation.model;

import com.youku.planet.common.vo.FansMedalModel;
import com.youku.planet.common.vo.UserHomeVO;

/**
 * The strings start as "", medal and home as null, the flags as false, and memberType and identity
 * as 0. Setters accept anything, including null strings.
 */
public class ProfileState {
    private int memberType;
    /**
     * memberType and identity are raw int codes. There are no constants or range checks here, so
     * any int is accepted.
     */
    private int identity;
    private long userId;
    private FansMedalModel medal;
    private String levelIconUrl = "";
    private String avatarUrl = "";
    /**
     * selected and selectable are independent. setSelected(true) succeeds even when selectable is
     * false, so callers that honour selectable must check it themselves.
     */
    private boolean selected = false;
    private boolean isManager;
    private String nickname = "";
    private boolean shutup;
    private boolean blocked;
    private boolean selectable;

    /**
     * home is public and assigned directly, without a setter, so it can change without any
     * accessor call.
     */
    public UserHomeVO home;

    public final int getMemberType() {
        return this.memberType;
    }

    public final int getIdentity() {
        return this.identity;
    }

    public final long getUserId() {
        return this.userId;
    }

    public final FansMedalModel getMedal() {
        return this.medal;
    }

    public final String getLevelIconUrl() {
        return this.levelIconUrl;
    }

    public final String getAvatarUrl() {
        return this.avatarUrl;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final boolean isManager() {
        return this.isManager;
    }

    public final boolean isShutup() {
        return this.shutup;
    }

    public final boolean isBlocked() {
        return this.blocked;
    }

    public final boolean isSelectable() {
        return this.selectable;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final void setIdentity(int identity) {
        this.identity = identity;
    }

    public final void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public final void setUserId(long userId) {
        this.userId = userId;
    }

    public final void setMedal(FansMedalModel fansMedalModel) {
        this.medal = fansMedalModel;
    }

    public final void setLevelIconUrl(String str) {
        this.levelIconUrl = str;
    }

    public final void setAvatarUrl(String str) {
        this.avatarUrl = str;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final void setManager(boolean isManager) {
        this.isManager = isManager;
    }

    public final void setNickname(String str) {
        this.nickname = str;
    }

    public final void setShutup(boolean shutup) {
        this.shutup = shutup;
    }

    public final void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public final void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }
}
