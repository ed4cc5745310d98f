/*
 * Holds one manager application in detail: who applied (applicant and applicantStats), the
 * submitted form (applyInfo, a PageInfo), the targeted manager group (id, name, icon), and the
 * apply and expire times. It also holds two FansItem lists, rejectTexts and approvalTexts, whose
 * items can serve as IPopupAdapterData.
 */
package com.youku.planet.manager.presentation.model;

import com.youku.planet.postpublish.publish.reply.FansDetailModel;

import java.util.List;

/**
 * Holds page data. Every object and list field is null until set. Setters keep the caller's list
 * instance, so later changes to that list show through the getters.
 */
public final class FansHomeData {
    /**
     * managerGroupId, applyAt and expireAt are primitives, so before any setter runs they read as
     * 0, never null.
     */
    private long managerGroupId;
    private PageInfo applyInfo;
    private UserStats applicantStats;
    private FansDetailModel applicant;
    private String managerGroupName;
    private String managerGroupIcon;
    /**
     * rejectTexts and approvalTexts are independent lists. Nothing ties their sizes or contents
     * together.
     */
    private List<FansItem> rejectTexts;
    private List<FansItem> approvalTexts;
    /**
     * applyAt and expireAt are kept as raw longs, with no unit conversion and no check on their
     * order.
     */
    private long applyAt;
    private long expireAt;

    public final long getManagerGroupId() {
        return this.managerGroupId;
    }

    public final PageInfo getApplyInfo() {
        return this.applyInfo;
    }

    public final UserStats getApplicantStats() {
        return this.applicantStats;
    }

    public final FansDetailModel getApplicant() {
        return this.applicant;
    }

    public final String getManagerGroupName() {
        return this.managerGroupName;
    }

    public final List<FansItem> getRejectTexts() {
        return this.rejectTexts;
    }

    public final void setManagerGroupId(long managerGroupId) {
        this.managerGroupId = managerGroupId;
    }

    public final void setApplicantStats(UserStats userStats) {
        this.applicantStats = userStats;
    }

    public final void setApplyInfo(PageInfo applyInfo) {
        this.applyInfo = applyInfo;
    }

    public final void setApplicant(FansDetailModel fansDetailModel) {
        this.applicant = fansDetailModel;
    }

    public final void setManagerGroupName(String str) {
        this.managerGroupName = str;
    }

    public final void setRejectTexts(List<FansItem> list) {
        this.rejectTexts = list;
    }

    public final long getApplyAt() {
        return this.applyAt;
    }

    public final String getManagerGroupIcon() {
        return this.managerGroupIcon;
    }

    public final List<FansItem> getApprovalTexts() {
        return this.approvalTexts;
    }

    public final void setApplyAt(long applyAt) {
        this.applyAt = applyAt;
    }

    public final void setManagerGroupIcon(String str) {
        this.managerGroupIcon = str;
    }

    public final void setApprovalTexts(List<FansItem> list) {
        this.approvalTexts = list;
    }

    public final long getExpireAt() {
        return this.expireAt;
    }

    public final void setExpireAt(long expireAt) {
        this.expireAt = expireAt;
    }
}
