/*
 * Serializable holder of a badge's icon, title and manager group id; only the title has a getter.
 */
package com.youku.planet.common.vo;

import java.io.Serializable;

/**
 * The manager badge of a member: the group's (or role's) icon, title and id.
 */
public class FansMedalModel implements Serializable {
    private String mIconUrl;
    private String mTitle;
    private long mManagerGroupId;

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setManagerGroupId(long managerGroupId) {
        mManagerGroupId = managerGroupId;
    }
}
