/*
 * Loads and saves a fandom's profile settings. Both calls use the same request type: loading sets
 * only the fandom id, while saving copies the fandom id, slogan and head picture URL from a
 * FandomSettingRequest.
 */
package com.youku.planet.manager.data.repository;

import com.youku.planet.api.community.data.FandomSettingPO;
import com.youku.planet.api.community.data.FandomSettingRO;
import com.youku.planet.api.community.definition.fandomservice.GetFandomSettingApi;
import com.youku.planet.api.community.definition.fandomservice.SaveFandomSettingApi;
import com.youku.planet.manager.domain.model.FandomSettingRequest;

import rx.Observable;

/**
 * A fandom's editable profile.
 */
public final class FandomSettingGateway {

    public Observable<FandomSettingPO> getSetting(long fandomId) {
        FandomSettingRO ro = new FandomSettingRO();
        ro.mFandomId = fandomId;
        return new GetFandomSettingApi(ro).toObservable();
    }

    /**
     * request must not be null, since its getters are called directly; a null slogan or URL is
     * passed on as null.
     */
    public Observable<Boolean> save(FandomSettingRequest request) {
        FandomSettingRO ro = new FandomSettingRO();
        ro.mFandomId = request.getFandomId();
        ro.mSlogan = request.getSlogan();
        ro.mHeadPicUrl = request.getHeadPicUrl();
        return new SaveFandomSettingApi(ro).toObservable();
    }
}
