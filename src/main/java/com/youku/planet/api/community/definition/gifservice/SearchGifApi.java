/*
 * Builds its request inline as a fastjson JSONObject; fluentPut returns the object itself, so
 * mQuery and mFandomName are set in one chained expression.
 */
package com.youku.planet.api.community.definition.gifservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.alibaba.fastjson.JSONObject;
import com.youku.planet.api.community.data.GifListPO;

/**
 * GIFs whose keywords match a query (all of them for an empty one), those of the fandom first.
 */
public class SearchGifApi extends MtopBaseApi<GifListPO> {
    public SearchGifApi(String query, String fandomName) {
        super("mtop.planet.gif.search", "1.0", new JSONObject().fluentPut("mQuery", query).fluentPut("mFandomName", fandomName));
    }
}
