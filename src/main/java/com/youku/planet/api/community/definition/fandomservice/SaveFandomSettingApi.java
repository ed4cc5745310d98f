/*
 * Write counterpart of GetFandomSettingApi: the same FandomSettingRO goes to the setting save API,
 * and the reply is a Boolean.
 */
package com.youku.planet.api.community.definition.fandomservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.FandomSettingRO;

/**
 * Saves a fandom's slogan and head picture (the master only).
 */
public final class SaveFandomSettingApi extends MtopBaseApi<Boolean> {
    public SaveFandomSettingApi(FandomSettingRO request) {
        super("mtop.planet.fandom.setting.save", "1.0", request);
    }
}
