/*
 * Carries the full view of one application: the applicant, what they filled in, the target manager
 * group and the two advice lists a reviewer chooses from.
 */
package com.youku.planet.api.community.data;

import java.util.List;

/**
 * One manager application with the advices a reviewer can pick.
 */
public class ApplyDetailPO {
    public List<ApprovalTextItemPO> mRejectTextList;
    public List<ApprovalTextItemPO> mApprovalTextList;
    public long mManagerGroupID;
    public long mApplyAt;
    public long mExpireAt;
    public String mManagerGroupIcon;
    public String mManagerGroupName;
    public ApplyInfoPO mApplyInfoVO;
    public ApplicantPO mApplicantVO;
}
