package com.youku.planet.api.community.definition.gifservice;

import com.ali.music.api.core.net.MtopBaseApi;
import com.youku.planet.api.community.data.GifListPO;

import java.util.HashMap;
import java.util.Map;

/**
 * GIFs whose keywords match a query (all of them for an empty one), those of the fandom first.
 */
public class SearchGifApi extends MtopBaseApi<GifListPO> {
    public SearchGifApi(String query, String fandomName) {
        super("mtop.planet.gif.search", "1.0", request(query, fandomName));
    }

    private static Map<String, String> request(String query, String fandomName) {
        Map<String, String> request = new HashMap<>();
        request.put("mQuery", query);
        request.put("mFandomName", fandomName);
        return request;
    }
}
