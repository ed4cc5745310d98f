/*
 * Describes one user record with a mute window: id, nickname, avatar, level medal url, identity
 * code, the mutedAt and mutedUntil times, and an operator SignInTexts. The operator's texts are
 * read through two delegating getters.
 */
package com.youku.planet.manager.presentation.model;

import com.youku.planet.common.vo.UserHomeVO;

public class SignInRecord {
    private int userIdentity;

    private long mutedAt;

    /**
     * The operator object has no getter of its own. It is reachable only through getOperatorName
     * and getOperatorIdentityName.
     */
    private SignInTexts operator;

    private String nickname;

    private long mutedUntil;

    private long userId;

    private String avatarUrl;

    private String levelMedalUrl;

    public SignInRecord() {
    }

    public final int getUserIdentity() {
        return this.userIdentity;
    }

    public final long getMutedAt() {
        return this.mutedAt;
    }

    /**
     * Gives "" only when operator is null. A set operator object with a null name returns null.
     */
    public final String getOperatorName() {
        return this.operator == null ? "" : this.operator.getName();
    }

    public final void setUserIdentity(int userIdentity) {
        this.userIdentity = userIdentity;
    }

    public final void setMutedAt(long mutedAt) {
        this.mutedAt = mutedAt;
    }

    public final void setOperator(SignInTexts signInTexts) {
        this.operator = signInTexts;
    }

    public final void setNickname(String str) {
        this.nickname = str;
    }

    public final long getMutedUntil() {
        return this.mutedUntil;
    }

    public final long getUserId() {
        return this.userId;
    }

    public final void setAvatarUrl(String str) {
        this.avatarUrl = str;
    }

    /**
     * Gives "" only when operator is null. A set operator object with a null identityName returns
     * null.
     */
    public final String getOperatorIdentityName() {
        return this.operator == null ? "" : this.operator.getIdentityName();
    }

    public final void setMutedUntil(long mutedUntil) {
        this.mutedUntil = mutedUntil;
    }

    public final void setUserId(long userId) {
        this.userId = userId;
    }

    public final String getAvatarUrl() {
        return this.avatarUrl;
    }

    public final void setLevelMedalUrl(String str) {
        this.levelMedalUrl = str;
    }

    /**
     * Computed on each call as mutedUntil minus mutedAt, in whatever unit both are stored. For
     * example, 1000 and 4600 give 3600, both 0 give 0, and an end before the start gives a
     * negative value.
     */
    public final long getDuration() {
        return this.mutedUntil - this.mutedAt;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final String getLevelMedalUrl() {
        return this.levelMedalUrl;
    }

    /**
     * userHome is public, assigned directly with no setter, and null until then.
     */
    public UserHomeVO userHome;
}
