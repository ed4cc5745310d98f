/*
 * Mutable holder for one application entry: the applicant's FansDetailModel, the target manager
 * group's name and icon, an apply id, and two long times. Each getter returns the field exactly as
 * stored. FanListResult carries a list of these entries.
 */
package com.youku.planet.manager.presentation.model;

import com.youku.planet.postpublish.publish.reply.FansDetailModel;

/**
 * Not final, unlike most models here. applicant, managerGroupIcon and managerGroupName are null
 * until set, and the id and times start at 0. Setters store values without checks.
 */
public class FanEntry {
    private FansDetailModel applicant;
    /**
     * applyAt and expireAt are raw longs. Nothing here converts their unit or checks that expireAt
     * comes after applyAt.
     */
    private long applyAt;
    private String managerGroupIcon;
    private String managerGroupName;
    private long expireAt;
    /**
     * applyId is the entry's only id, but the class keeps Object's identity equals and hashCode.
     * Two entries with the same applyId therefore still compare unequal.
     */
    private long applyId;

    public final long getApplyId() {
        return this.applyId;
    }

    public final FansDetailModel getApplicant() {
        return this.applicant;
    }

    public final String getManagerGroupIcon() {
        return this.managerGroupIcon;
    }

    public final void setApplyId(long applyId) {
        this.applyId = applyId;
    }

    public final void setApplicant(FansDetailModel fansDetailModel) {
        this.applicant = fansDetailModel;
    }

    public final void setManagerGroupIcon(String str) {
        this.managerGroupIcon = str;
    }

    public final long getApplyAt() {
        return this.applyAt;
    }

    public final String getManagerGroupName() {
        return this.managerGroupName;
    }

    public final void setManagerGroupName(String str) {
        this.managerGroupName = str;
    }

    public final void setApplyAt(long applyAt) {
        this.applyAt = applyAt;
    }

    public final long getExpireAt() {
        return this.expireAt;
    }

    public final void setExpireAt(long expireAt) {
        this.expireAt = expireAt;
    }
}
