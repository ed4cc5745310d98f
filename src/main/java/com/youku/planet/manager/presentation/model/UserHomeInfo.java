/*
 * Minimal user identity: uid, nickname and avatar url behind getters and setters, plus a public
 * UserHomeVO home that callers set and read directly. uid starts at 0, and the strings and home
 * start null.
 */
package com.youku.planet.manager.presentation.model;

import com.youku.planet.common.vo.UserHomeVO;

public final class UserHomeInfo {
    private long uid;
    private String nickname;
    private String avatarUrl;

    public UserHomeVO home;

    public final long getUid() {
        return this.uid;
    }

    public final String getAvatarUrl() {
        return this.avatarUrl;
    }

    public final void setUid(long uid) {
        this.uid = uid;
    }

    public final void setAvatarUrl(String str) {
        this.avatarUrl = str;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final void setNickname(String str) {
        this.nickname = str;
    }
}
