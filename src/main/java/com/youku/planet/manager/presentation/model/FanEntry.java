package com.youku.planet.manager.presentation.model;

import com.youku.planet.postpublish.publish.reply.FansDetailModel;

/**
 * Not final, unlike most models here. detail, nickname and remark are null until set, and the
 * counts start at 0. Setters store values without checks.
 */
public class FanEntry {
    private FansDetailModel detail;
    private long fansCount;
    private String nickname;
    private String remark;
    private long score;
    private long userId;

    public final long getUserId() {
        return this.userId;
    }

    public final FansDetailModel getDetail() {
        return this.detail;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final void setUserId(long userId) {
        this.userId = userId;
    }

    public final void setDetail(FansDetailModel fansDetailModel) {
        this.detail = fansDetailModel;
    }

    public final void setNickname(String str) {
        this.nickname = str;
    }

    public final long getFansCount() {
        return this.fansCount;
    }

    public final String getRemark() {
        return this.remark;
    }

    public final void setRemark(String str) {
        this.remark = str;
    }

    public final void setFansCount(long fansCount) {
        this.fansCount = fansCount;
    }

    public final long getScore() {
        return this.score;
    }

    public final void setScore(long score) {
        this.score = score;
    }
}
