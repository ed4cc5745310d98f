/*
 * Passes a ManagerGroupMembersRO to the manager add API at version 1.0 and gets a Boolean back;
 * the constructor never inspects the request itself.
 */
package com.youku.planet.api.community.definition.managerservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.ManagerGroupMembersRO;

/**
 * Adds fans to a manager group (the master only, up to the group's size).
 */
public final class AddManagersApi extends MtopBaseApi<Boolean> {
    public AddManagersApi(ManagerGroupMembersRO request) {
        super("mtop.planet.manager.add", "1.0", request);
    }
}
