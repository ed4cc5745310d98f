/*
 * Same shape as GetReportReasonsApi: no arguments, a null request and a SelectOptionListPO result,
 * but under the shutupOptions API name.
 */
package com.youku.planet.api.community.definition.configservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.SelectOptionListPO;

/**
 * The mute durations a manager can choose from.
 */
public final class GetShutupOptionsApi extends MtopBaseApi<SelectOptionListPO> {
    public GetShutupOptionsApi() {
        super("mtop.planet.config.shutupOptions", "1.0", null);
    }
}
