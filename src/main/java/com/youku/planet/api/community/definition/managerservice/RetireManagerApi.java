/*
 * Takes the same ManagerGroupRO and returns the same Boolean as RecallManagerApi, but is sent
 * under the retire API name.
 */
package com.youku.planet.api.community.definition.managerservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.ManagerGroupRO;

/**
 * The signed-in manager leaves their group.
 */
public final class RetireManagerApi extends MtopBaseApi<Boolean> {
    public RetireManagerApi(ManagerGroupRO request) {
        super("mtop.planet.manager.retire", "1.0", request);
    }
}
