/*
 * Pages periphery items with a FandomPageRO under the periphery API name at version 1.0; the
 * result reuses RecommendListPO rather than a periphery-specific type.
 */
package com.youku.planet.api.community.definition.fandomservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.RecommendListPO;
import com.youku.planet.api.community.data.FandomPageRO;

/**
 * A page of a show fandom's periphery items.
 */
public final class ListPeripheryApi extends MtopBaseApi<RecommendListPO> {
    public ListPeripheryApi(FandomPageRO request) {
        super("mtop.planet.fandom.periphery", "1.0", request);
    }
}
