/*
 * Sends a ManagerGroupRO to the manager groups API at version 1.0; RecallManagerApi and
 * RetireManagerApi take the same request type, and the result here is ManagerGroupListPO.
 */
package com.youku.planet.api.community.definition.managerservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.ManagerGroupListPO;
import com.youku.planet.api.community.data.ManagerGroupRO;

/**
 * A fandom's manager groups, with the signed-in user's place and rights.
 */
public final class GetManagerGroupsApi extends MtopBaseApi<ManagerGroupListPO> {
    public GetManagerGroupsApi(ManagerGroupRO request) {
        super("mtop.planet.manager.groups", "1.0", request);
    }
}
