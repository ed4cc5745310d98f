package com.youku.planet.manager.presentation.model;

import com.youku.planet.fandom.actor.nuwavo.AdapterItem;
import com.youku.planet.postpublish.publish.permission.model.PermissionModel;
import com.youku.planet.postpublish.publish.reply.FansDetailModel;

/**
 * groupId starts at 0. reply and detail are public and null until assigned.
 */
public class FanGroupHeader extends AdapterItem {
    public long groupId = 0L;

    public PermissionModel reply;
    public FansDetailModel detail;

    public FanGroupHeader() {
    }
}
