/*
 * Fetches the server's list of mute-duration options; the request takes no parameters, so every
 * call builds the same query.
 */
package com.youku.planet.manager.data.repository;

import com.youku.planet.api.community.data.SelectOptionListPO;
import com.youku.planet.api.community.definition.configservice.GetShutupOptionsApi;

import rx.Observable;

/**
 * Server-side option lists.
 */
public final class ConfigGateway {

    public Observable<SelectOptionListPO> getOptions() {
        return new GetShutupOptionsApi().toObservable();
    }
}
