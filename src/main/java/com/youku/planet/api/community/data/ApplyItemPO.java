/*
 * Holds one list row; unlike ApplyDetailPO it carries mApplyID, the id that ApplyReviewRO sends
 * back as mApplyId.
 */
package com.youku.planet.api.community.data;

/**
 * A pending manager application in the list.
 */
public class ApplyItemPO {
    public long mApplyID;
    public long mApplyAt;
    public long mExpireAt;
    public ApplicantPO mApplicantVO;
    public String mManagerGroupName;
    public String mManagerGroupIcon;
}
