package com.youku.planet.manager.presentation.model;

import com.youku.planet.fandom.actor.nuwavo.AdapterItem;
import com.youku.planet.postpublish.publish.permission.model.PermissionModel;
import com.youku.planet.postpublish.publish.reply.FansDetailModel;

/**
 * joinedDays starts at 0. permission and viewer are public and null until assigned.
 */
public class FanGroupHeader extends AdapterItem {
    public long joinedDays = 0L;

    public PermissionModel permission;
    public FansDetailModel viewer;

    public FanGroupHeader() {
    }
}
