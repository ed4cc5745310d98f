/*
 * Forwards loading and saving of a fandom's profile to FandomSettingGateway; saving emits the
 * API's success flag, and the request object is passed on without validation.
 */
package com.youku.planet.manager.domain.usecase;

import com.youku.planet.api.community.data.FandomSettingPO;
import com.youku.planet.manager.data.repository.FandomSettingGateway;
import com.youku.planet.manager.domain.model.FandomSettingRequest;

import rx.Observable;

public final class FandomSettingUseCase {
    private final FandomSettingGateway gateway;

    public FandomSettingUseCase(FandomSettingGateway gateway) {
        this.gateway = gateway;
    }

    public Observable<FandomSettingPO> getSetting(long fandomId) {
        return gateway.getSetting(fandomId);
    }

    public Observable<Boolean> save(FandomSettingRequest request) {
        return gateway.save(request);
    }
}
