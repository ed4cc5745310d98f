/*
 * Takes no arguments, so it passes null as the request to the reasons API at version 1.0; the
 * reasons arrive typed as SelectOptionListPO.
 */
package com.youku.planet.api.community.definition.configservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.SelectOptionListPO;

/**
 * The reasons a reply can be reported for.
 */
public final class GetReportReasonsApi extends MtopBaseApi<SelectOptionListPO> {
    public GetReportReasonsApi() {
        super("mtop.planet.config.reportReasons", "1.0", null);
    }
}
