/*
 * Takes only a RequestPagingPO, so nothing fandom-specific is sent; the list API at version 1.0
 * answers with a FandomDetailListPO page.
 */
package com.youku.planet.api.community.definition.fandomservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.FandomDetailListPO;
import com.youku.planet.api.model.data.RequestPagingPO;

/**
 * All fandoms, a page at a time, each marked whether the signed-in user joined it.
 */
public final class ListFandomsApi extends MtopBaseApi<FandomDetailListPO> {
    public ListFandomsApi(RequestPagingPO request) {
        super("mtop.planet.fandom.list", "1.0", request);
    }
}
