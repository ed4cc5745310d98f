/*
 * Hands ConfigGateway's server option list on to presenters unchanged; nothing is cached, so each
 * call builds a new request.
 */
package com.youku.planet.manager.domain.usecase;

import com.youku.planet.api.community.data.SelectOptionListPO;
import com.youku.planet.manager.data.repository.ConfigGateway;

import rx.Observable;

public final class ConfigUseCase {
    private final ConfigGateway gateway;

    public ConfigUseCase(ConfigGateway gateway) {
        this.gateway = gateway;
    }

    /** The mute durations to choose from. */
    public Observable<SelectOptionListPO> getOptions() {
        return gateway.getOptions();
    }
}
