/*
 * Shares its request and result types with ListFandomsApi and differs from it only in the API name
 * it hands to MtopBaseApi.
 */
package com.youku.planet.api.community.definition.fandomservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.FandomDetailListPO;
import com.youku.planet.api.model.data.RequestPagingPO;

/**
 * The fandoms the signed-in user has joined, where they may post.
 */
public final class ListMyFandomsApi extends MtopBaseApi<FandomDetailListPO> {
    public ListMyFandomsApi(RequestPagingPO request) {
        super("mtop.planet.fandom.mine", "1.0", request);
    }
}
