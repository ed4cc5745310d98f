/*
 * Mutable carrier of the fandom id, slogan and head picture URL to save; FandomSettingGateway.save
 * reads it through the getters, and fields never set stay 0 or null.
 */
package com.youku.planet.manager.domain.model;

/**
 * A fandom profile to save.
 */
public class FandomSettingRequest {
    private long fandomId;
    private String slogan;
    private String headPicUrl;

    public long getFandomId() {
        return fandomId;
    }

    public void setFandomId(long fandomId) {
        this.fandomId = fandomId;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }
}
