package com.youku.planet.manager.presentation.model;

import com.youku.planet.common.vo.UserHomeVO;

public class SignInRecord {
    private int days;

    private long startTime;

    private SignInTexts texts;

    private String fandomName;

    private long endTime;

    private long createTime;

    private String subtitle;

    private String note;

    public SignInRecord() {
    }

    public final int getDays() {
        return this.days;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    /**
     * Gives "" only when texts is null. A set texts object with a null headline returns null.
     */
    public final String getHeadline() {
        return this.texts == null ? "" : this.texts.getHeadline();
    }

    public final void setDays(int days) {
        this.days = days;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final void setTexts(SignInTexts signInTexts) {
        this.texts = signInTexts;
    }

    public final void setFandomName(String str) {
        this.fandomName = str;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final long getCreateTime() {
        return this.createTime;
    }

    public final void setSubtitle(String str) {
        this.subtitle = str;
    }

    /**
     * Gives "" only when texts is null. A set texts object with a null body returns null.
     */
    public final String getBody() {
        return this.texts == null ? "" : this.texts.getBody();
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final void setNote(String str) {
        this.note = str;
    }

    /**
     * Plain subtraction in the stored unit. Start 1000 and end 4000 give 3000, and an end before
     * the start gives a negative value.
     */
    public final long getDuration() {
        return this.endTime - this.startTime;
    }

    public final String getFandomName() {
        return this.fandomName;
    }

    public final String getNote() {
        return this.note;
    }

    /**
     * A public field assigned directly, null until then.
     */
    public UserHomeVO user;
}
