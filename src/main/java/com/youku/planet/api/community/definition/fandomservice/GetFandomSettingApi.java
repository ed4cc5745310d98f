/*
 * Reads the setting with the same FandomSettingRO type that SaveFandomSettingApi writes with,
 * under the setting API name at version 1.0.
 */
package com.youku.planet.api.community.definition.fandomservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.FandomSettingPO;
import com.youku.planet.api.community.data.FandomSettingRO;

/**
 * A fandom's slogan and head picture.
 */
public final class GetFandomSettingApi extends MtopBaseApi<FandomSettingPO> {
    public GetFandomSettingApi(FandomSettingRO request) {
        super("mtop.planet.fandom.setting", "1.0", request);
    }
}
