/*
 * Holds the applicant's own form entries as strings; ApplyDetailPO embeds it as mApplyInfoVO.
 */
package com.youku.planet.api.community.data;

/**
 * What an applicant filled in.
 */
public class ApplyInfoPO {
    public String mQq;
    public String mRealName;
    public String mMobilePhone;
    public String mApplyReason;
    public String mWeibo;
}
