/*
 * Uses the ManagerGroupRO shared with GetManagerGroupsApi and RetireManagerApi, sent under the
 * recall name at version 1.0, with a Boolean result.
 */
package com.youku.planet.api.community.definition.managerservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.ManagerGroupRO;

/**
 * Takes a manager out of a group (the master only); false when they are not in it.
 */
public final class RecallManagerApi extends MtopBaseApi<Boolean> {
    public RecallManagerApi(ManagerGroupRO request) {
        super("mtop.planet.manager.recall", "1.0", request);
    }
}
