/*
 * Holds the text fields of one application form: real name, mobile phone, QQ, Weibo and apply
 * reason. All five are Strings that start null and are stored and returned without trimming or
 * validation. FansHomeData refers to one of these as applyInfo.
 */
package com.youku.planet.manager.presentation.model;

public final class PageInfo {
    private String qq;
    private String mobilePhone;
    private String applyReason;
    private String realName;
    private String weibo;

    public final String getWeibo() {
        return this.weibo;
    }

    public final void setWeibo(String str) {
        this.weibo = str;
    }

    public final String getRealName() {
        return this.realName;
    }

    public final void setRealName(String str) {
        this.realName = str;
    }

    public final String getApplyReason() {
        return this.applyReason;
    }

    public final void setApplyReason(String str) {
        this.applyReason = str;
    }

    public final String getMobilePhone() {
        return this.mobilePhone;
    }

    public final void setMobilePhone(String str) {
        this.mobilePhone = str;
    }

    public final String getQq() {
        return this.qq;
    }

    public final void setQq(String str) {
        this.qq = str;
    }
}
